/*
 * Drives a two-layer TransitionDrawable image from the alerts' active flag, and lets a tap flip it
 * and report the new value with key through DeviceControls.setActive. checked starts true,
 * matching the drawable's untransitioned first layer. A tap does nothing until at least one alert
 * has been stored. The visibility callbacks hide or show the image.
 */
package obvotor.thorley.androidroo.views.controls;

import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import shared.app.device.common.control.api.DeviceControls;
import shared.app.device.common.state.AlertPayload;

import obvotor.thorley.androidroo.notifiers.AlertListener;
import obvotor.thorley.androidroo.notifiers.VisibilityNotifier;

public class ImageTransitionToggle implements AlertListener, VisibilityNotifier, View.OnClickListener {
    public ImageView imageView;
    private AlertPayload state;
    public boolean checked = true;
    private DeviceControls listener;
    public String key;

    public ImageTransitionToggle(String key, DeviceControls listener, ImageView imageView) {
        this.listener = listener;
        this.imageView = imageView;
        this.key = key;

        if (this.imageView != null)
            this.imageView.setOnClickListener(this);
    }

    @Override
    public void onActivated() {
        this.imageView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAlert(AlertPayload state) {
        this.state = state;
        boolean newState = this.state.isActive();
        setChecked(newState);
    }

    protected void setChecked(boolean checked) {
        // The transition runs only on a real change: startTransition moves to the second layer for
        // unchecked, and reverseTransition moves back, both over 270 ms.
        if(checked != this.checked) {
            TransitionDrawable drawable = (TransitionDrawable)this.imageView.getDrawable();

            if (checked)
                drawable.reverseTransition(270);
            else
                drawable.startTransition(270);
        }

        this.checked = checked;
    }

    @Override
    public void onClick(View v) {
        if (this.listener != null && this.state != null) {
            // The negated checked value is shown at once and sent as the active flag, ahead of any
            // confirming alert.
            boolean locked = !this.checked;
            setChecked(locked);

            // Clicks are blocked for 135 ms, half of the 270 ms transition, so rapid taps cannot
            // queue reversals partway through.
            this.imageView.setClickable(false);
            (new Handler()).postDelayed(new EnableClickRunnable(this), 135);

            this.listener.setActive(locked, this.key);
        }
    }

    @Override
    public void onDeactivated() {
        this.imageView.setVisibility(View.VISIBLE);
    }
}
