/*
 * Listener that removes a FadeLayout's layout from view once its fade-out ends.
 */
package obvotor.thorley.androidroo.views.controls2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideOnAnimationEnd  extends AnimatorListenerAdapter
{
    final FadeLayout fadeLayout;
    HideOnAnimationEnd( FadeLayout fadeLayout )
    {
        this.fadeLayout = fadeLayout;
    }
    @Override
    public void onAnimationEnd(final Animator animation)
    {
        // A payload may have made the layout visible again before this fade-out finished; then it
        // is left shown.
        if ( !fadeLayout.visible )
        {
            fadeLayout.layout.setVisibility(View.GONE);
        }
    }
}
