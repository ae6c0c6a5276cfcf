/*
 * Shows a RelativeLayout while alerts report the device inactive and hides it while active, fading
 * alpha over 270 ms on each change. lastVisible holds the state last applied, stays null until the
 * first alert, and is shared with FadeOutListener.
 */
package obvotor.thorley.androidroo.views.controls;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;

import shared.app.device.common.state.AlertPayload;

import obvotor.thorley.androidroo.notifiers.AlertListener;

public class FadeVisibility implements AlertListener {
    public RelativeLayout layout;
    public Boolean lastVisible;


 public FadeVisibility(RelativeLayout layout) {
        this.layout = layout;
    }



    @Override
    public void onAlert(AlertPayload alert) {
        Boolean newVisible = !alert.isActive();
        // Clickability switches at once, before any fade, so a layout that is fading out stops
        // taking taps immediately.
        this.layout.setClickable(newVisible.booleanValue());
        if (this.lastVisible == null) {
            this.lastVisible = newVisible;
            // The first alert sets visibility without a fade.
            this.layout.setVisibility(this.lastVisible.booleanValue()?View.VISIBLE:View.INVISIBLE);
        }

        // Right after the first-alert branch this comparison is false, so the first alert never
        // animates.
        if (this.lastVisible.booleanValue() != newVisible.booleanValue()) {
            this.lastVisible = newVisible;
            this.layout.clearAnimation();
            ViewPropertyAnimator animateTo;
            FadeOutListener fadeOutListener = null;
            if (newVisible.booleanValue()) {
                // Alpha is reset to 0 before the layout becomes visible, so the fade-in starts
                // from fully transparent.
                this.layout.setAlpha(0.0F);
                this.layout.setVisibility(View.VISIBLE);
                animateTo=this.layout.animate().alpha(1.0F).setDuration(270);
            } else {
                animateTo=this.layout.animate().alpha(0.0F).setDuration(270);
                fadeOutListener = new FadeOutListener(this);
            }

            // Passing null on a fade-in replaces any FadeOutListener left on the view's animator
            // by an earlier fade-out.
            animateTo.setListener(fadeOutListener);
        }

    }
}
