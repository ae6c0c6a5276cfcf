/*
 * Binds one ImageButton and its label to a single motion of the device. The button's frame
 * animation, the label's enabled state and the button tag are kept in step with both the user's
 * taps and alerts pushed from the device. A tap flips the tag, reports the new state through
 * DeviceControls.setMotion and starts or stops the animation at once. Later alerts then confirm or
 * override that state. The view passed in must already contain both ids, since the label and
 * button are dereferenced right away.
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
 * Toggle for one motion, identified by motionType. The button's Boolean tag mirrors active, and
 * the frame animation plays only while active.
 */
public class AnimatedToggleButton implements AlertListener, ItemToggleListener, View.OnClickListener {

    public boolean active;
    protected TextView label;
    public ImageButton button;
    protected FmFrameSequenceAnimation animation;
    public int buttonId;
    public int labelId;
    public int motionType;
    public int offImageResId;
    /**
     * Receives setMotion for every accepted tap, and is asked isLocked before any tap takes
     * effect.
     */
    private DeviceControls listener;

    public AnimatedToggleButton(View view, int onImageResId, int offImageResId, int buttonId, int labelId, int motionType, DeviceControls listener) {

        this.buttonId = buttonId;
        this.motionType = motionType;
        this.offImageResId = offImageResId;
        this.listener = listener;

        this.labelId = labelId;
        this.active = false;

        this.button = (ImageButton) view.findViewById(buttonId);
        this.label = (TextView) view.findViewById(labelId);

        this.label.setEnabled(false);
        this.button.setOnClickListener(this);
        this.button.setTag(false);

        // The animation is picked from the shared player by motionType and draws its frames on
        // this button.
        this.animation = ObvoTorAnimationPlayer.getInstance().motionAnimation(this.motionType, this.button);
    }

    @Override
    public void onAlert(AlertPayload payload) {
        // An alert naming any other motion is handled by the else branch, which switches this
        // button off.
        if(payload.getMotion() == motionType) {
            boolean oldState = this.active;
            this.active = payload.isMotionOn();
            this.button.setTag(this.active);
            // Speed is pushed on every matching alert, even when the on/off state is unchanged, so
            // the animation level follows speed changes.
            this.animation.setLevel(payload.getSpeed());

            // Start and stop run only on a real transition, so repeated alerts with the same state
            // do not restart the animation.
            if(this.active != oldState) {
                this.label.setEnabled(this.active);

                if(this.active)
                    this.animation.start();
                else {
                    this.animation.stop();
                    // The static off image replaces whatever frame the animation last showed.
                    this.button.setImageResource(this.offImageResId);
                }
            }
        } else {
            this.active = false;
            this.animation.stop();
            this.label.setEnabled(false);
            this.button.setTag(false);
            this.button.setImageResource(this.offImageResId);
        }
    }

    @Override
    public void onPlay() {
        // Only the animation is resumed or halted here; active and the tag are left as they are,
        // so an inactive button stays still.
        if(this.active) this.animation.start();
    }


    @Override
    public void onPause() {
        if(this.active) this.animation.stop();
    }

    @Override
    public void onClick(View v) {
        // While the device reports locked, a tap changes nothing at all.
        if(this.listener.isLocked()) return;

        // The new state is the negation of the Boolean tag, which the constructor sets to false
        // and each alert or tap rewrites.
        this.active = !((boolean)v.getTag());
        this.label.setEnabled(this.active);
        this.button.setTag(this.active);

        // The device is told first, and the local animation then changes without waiting for an
        // alert to confirm it.
        this.listener.setMotion(this.motionType, this.active);

        if(!this.active) {
            this.animation.stop();
            this.button.setImageResource(this.offImageResId);
        } else {
            this.animation.start();
        }
    }
}
