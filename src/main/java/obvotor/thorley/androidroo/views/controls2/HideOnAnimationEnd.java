package obvotor.thorley.androidroo.views.controls2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideOnAnimationEnd  extends AnimatorListenerAdapter
{
    final FadeLayout owner;
    HideOnAnimationEnd( FadeLayout owner )
    {
        this.owner = owner;
    }
    @Override
    public void onAnimationEnd(final Animator animation)
    {
        // Checks `visible` at the end so that a fade-out overtaken by a show doesn't hide the
        // layout.
        if ( !owner.visible )
        {
            owner.layout.setVisibility(View.GONE);
        }
    }
}
