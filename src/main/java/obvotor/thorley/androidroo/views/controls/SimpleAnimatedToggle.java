/*
 * Binds one ImageButton and its label to a single sound, keeping the animation and the label's
 * enabled state in step with taps and alerts. A tap flips the tag, reports the new state through
 * setSound and starts or stops the animation at once. Alerts then confirm that state, or switch
 * this button off when another sound is selected. No animation level is set from alerts.
 */
package obvotor.thorley.androidroo.views.controls;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import shared.app.device.common.control.api.DeviceControls;
import shared.app.device.common.state.AlertPayload;

import obvotor.thorley.androidroo.core.animations.FmFrameSequenceAnimation;
import obvotor.thorley.androidroo.core.animations.ObvoTorAnimationPlayer;
import obvotor.thorley.androidroo.notifiers.AlertListener;
import obvotor.thorley.androidroo.notifiers.ItemToggleListener;

/**
 * Sound counterpart of AnimatedToggleButton: one sound, identified by soundType, with the
 * Boolean tag mirroring active.
 */
public class SimpleAnimatedToggle implements AlertListener, ItemToggleListener, View.OnClickListener {

    public boolean active;
    public TextView label;
    public ImageButton button;
    public int buttonId;
    public int labelId;
    public int soundType;
    public int offImageResId;
    protected FmFrameSequenceAnimation animation;
    /**
     * Receives setSound for each tap.
     */
    private DeviceControls listener;

    public SimpleAnimatedToggle(View view, int onImageResId, int offImageResId, int buttonId, int labelId, int soundType, DeviceControls listener) {

        this.buttonId = buttonId;
        this.soundType = soundType;
        this.offImageResId = offImageResId;
        this.listener = listener;

        this.labelId = labelId;
        this.active = false;

        this.button = (ImageButton) view.findViewById(buttonId);
        this.label = (TextView) view.findViewById(labelId);

        this.label.setEnabled(false);
        this.button.setOnClickListener(this);
        this.button.setTag(false);
        // The animation is picked from the shared player by soundType and draws on this button.
        this.animation=ObvoTorAnimationPlayer.getInstance().soundAnimation(this.soundType, this.button);
    }

    @Override
    public void onAlert(AlertPayload payload) {
        // An alert for a different sound runs the else branch, which stops and resets this button
        // even if it is already off.
        if(payload.getSound() == soundType) {
            boolean oldState = this.active;
            this.active = payload.isSoundOn();
            this.button.setTag(this.active);

            // Only a real transition starts or stops the animation, so repeated identical alerts
            // leave it running.
            if(this.active != oldState) {
                this.label.setEnabled(this.active);

                if(this.active)
                    this.animation.start();
                else {
                    this.animation.stop();
                    // The static off image replaces the last animation frame once the animation
                    // stops.
                    this.button.setImageResource(this.offImageResId);
                }
            }
        } else {
            this.active = false;
            this.animation.stop();
            this.button.setImageResource(this.offImageResId);
            this.label.setEnabled(false);
            this.button.setTag(false);
        }
    }

    @Override
    public void onPlay() {
        // onPlay and onPause touch only the animation, leaving active and the tag as they are.
        if(this.active) this.animation.start();
    }

    @Override
    public void onPause() {
        if(this.active) this.animation.stop();
    }

    @Override
    public void onClick(View v) {
        // The new state is the negation of the Boolean tag, which the constructor and every alert
        // or tap set.
        this.active = !((boolean)v.getTag());
        this.label.setEnabled(this.active);
        this.button.setTag(this.active);

        // The device is told before the local animation changes; a later alert for this sound then
        // confirms the state.
        this.listener.setSound(this.soundType, this.active);

        if(!this.active) {
            this.animation.stop();
            this.button.setImageResource(this.offImageResId);
        } else {
            this.animation.start();
        }
    }
}
