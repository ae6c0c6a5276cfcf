/*
 * Binds a vibration button and three mode labels to the device's vibration value, where 0 is off
 * and any other value selects a mode. Alerts set mode, the animation and the labels. Taps only
 * advance mode and send it through setVibration, so the display changes only when the next alert
 * arrives. The view must contain all four ids, since each is dereferenced in the constructor.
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

import obvotor.thorley.com.fmbluetooth.devices.ObvoTorDevice;

public class ModeCycleButton implements AlertListener, ItemToggleListener, View.OnClickListener {
    private boolean active;
    private TextView modeOneLabel;
    private TextView modeTwoLabel;
    private TextView modeThreeLabel;
    /**
     * Last vibration value, set by an alert or a tap; 0 means off.
     */
    private int mode;
    private ImageButton button;
    private FmFrameSequenceAnimation animation;
    private int buttonId;
    private int modeOneId;
    private int modeTwoId;
    private int modeThreeId;
    private int offImageResId;
    private DeviceControls device;

    public ModeCycleButton(View view, int onImageResId, int offImageResId, int buttonId, int modeOneId, int modeTwoId, int modeThreeId, DeviceControls device) {
        this.buttonId = buttonId;
        this.offImageResId = offImageResId;
        this.device = device;

        this.modeOneId = modeOneId;
        this.modeTwoId = modeTwoId;
        this.modeThreeId = modeThreeId;

        this.active = false;
        this.mode = 0;

        this.button = (ImageButton) view.findViewById(this.buttonId);
        this.modeOneLabel = (TextView) view.findViewById(modeOneId);
        this.modeOneLabel.setEnabled(false);

        this.modeTwoLabel = (TextView) view.findViewById(modeTwoId);
        this.modeTwoLabel.setEnabled(false);

        this.modeThreeLabel = (TextView) view.findViewById(this.modeThreeId);
        this.modeThreeLabel.setEnabled(false);

        this.button.setOnClickListener(this);
        this.button.setTag(false);

        // A single vibration animation is used, not one keyed by type.
        this.animation = ObvoTorAnimationPlayer.getInstance().vibrationAnimation(this.button);
    }

    @Override
    public void onAlert(AlertPayload payload) {

        // active is derived from the vibration value, not from a separate on flag.
        boolean oldState = this.active;
        this.mode = payload.getVibration();

        boolean newActive = payload.getVibration() != 0;
        this.active = newActive;

        this.button.setTag(this.active);
        // modeOneLabel is only enabled or disabled, while the other two labels are hidden entirely
        // when vibration is off.
        this.modeOneLabel.setEnabled(this.active);

        this.modeTwoLabel.setVisibility(this.active ? View.VISIBLE : View.INVISIBLE);
        this.modeThreeLabel.setVisibility(this.active ? View.VISIBLE : View.INVISIBLE);

        // Example: vibration 1 shows both labels, enables modeTwoLabel and disables
        // modeThreeLabel; vibration 2 enables modeThreeLabel instead.
        this.modeTwoLabel.setEnabled(this.mode == 1);
        this.modeThreeLabel.setEnabled(this.mode == 2);

        // Any nonzero mode runs the animation at level 3, so the level does not vary between
        // modes.
        if(this.mode > 0) {
            this.animation.setLevel(3);
        } else
            this.animation.setLevel(0);

        // Start and stop run only on an on/off transition, so a change from mode 1 to mode 2 keeps
        // the running animation.
        if(newActive != oldState) {
            if(newActive)
                this.animation.start();
            else {
                this.animation.stop();
                this.button.setImageResource(this.offImageResId);
            }
        }
    }

    /**
     * device must be a ObvoTorDevice, since setVibration is reached through that cast.
     */
    @Override
    public void onClick(View v) {
        // While the device is locked, a tap leaves mode unchanged and sends nothing.
        if(device.isLocked()) return;

        // cycles between off (0) and mode 1
        if((this.mode += 1) > 1) {
            // Example: from mode 0 a tap gives 1; from 1, or from a 2 set by an alert, the
            // incremented value exceeds 1 and wraps to 0.
            this.mode = 0;
        }
        ((ObvoTorDevice)this.device).setVibration(this.mode);
    }

    @Override
    public void onPlay() {
        // The animation resumes only if the last alert left vibration nonzero.
        if(this.active) this.animation.start();
    }

    @Override
    public void onPause() {
        if(this.active) this.animation.stop();
    }
}
