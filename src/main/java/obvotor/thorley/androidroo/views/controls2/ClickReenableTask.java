package obvotor.thorley.androidroo.views.controls2;

/**
 * Posted after a click to make the toggle's image clickable again.
 */
class ClickReenableTask implements Runnable
{
    final  TransitionToggleView toggle;

    ClickReenableTask( TransitionToggleView toggle )
    {
        this.toggle = toggle;
    }

    @Override
    public void run()
    {
        toggle.imageView.setClickable( true );
    }
}
