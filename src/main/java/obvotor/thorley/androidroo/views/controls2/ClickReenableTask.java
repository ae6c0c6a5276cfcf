package obvotor.thorley.androidroo.views.controls2;

/**
 * Posted after a click to make the owner's image clickable again.
 */
class ClickReenableTask implements Runnable
{
    final  TransitionToggleView owner;

    ClickReenableTask( TransitionToggleView owner )
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.imageView.setClickable( true );
    }
}
