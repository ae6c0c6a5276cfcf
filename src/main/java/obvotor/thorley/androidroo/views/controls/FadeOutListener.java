package obvotor.thorley.androidroo.views.controls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeOutListener extends AnimatorListenerAdapter {
    final FadeVisibility owner;

    FadeOutListener(FadeVisibility owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Skips hiding if visibility flipped back to true while the fade ran.
        if (!this.owner.lastVisible) {
            this.owner.layout.setVisibility(View.GONE);
        }

    }
}
