/*
 * Completes a fade-out started by FadeVisibility by setting its layout to GONE once the alpha
 * animation ends.
 */
package obvotor.thorley.androidroo.views.controls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeOutListener extends AnimatorListenerAdapter {
    final FadeVisibility fadeVisibility;

    FadeOutListener(FadeVisibility fadeVisibility) {
        this.fadeVisibility = fadeVisibility;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // lastVisible is read again here because a newer alert may have made the layout visible
        // while the fade was running.
        if (!this.fadeVisibility.lastVisible) {
            this.fadeVisibility.layout.setVisibility(View.GONE);
        }

    }
}
