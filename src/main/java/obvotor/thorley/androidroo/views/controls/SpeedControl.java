/*
 * Connects a speed SeekBar, an indicator ImageButton and a numeric label to the device's motion
 * state. The bar is driven through StepSeekBarListener, which is given this control as its
 * LevelListener with a step of 20. Alerts redraw the bar position, icon, thumb, track and label
 * from the payload's speed and motion flag. A tap on the indicator toggles motion. enabled mirrors
 * the last alert's motion flag, and a tap also flips it locally.
 */
package obvotor.thorley.androidroo.views.controls;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ui.pager.StepSeekBarListener;

import shared.app.device.common.control.api.DeviceControls;
import shared.app.device.common.state.AlertPayload;

import obvotor.thorley.androidroo.notifiers.AlertListener;
import obvotor.thorley.androidroo.notifiers.LevelListener;

import obvotor.thorley.com.androidroo.R;

public class SpeedControl implements AlertListener, LevelListener, View.OnClickListener {
    public ImageButton indicator;
    public SeekBar bar;
    public boolean enabled = false;
    private DeviceControls device;
    protected TextView numericText;


    public SpeedControl(View view, DeviceControls device) {
        this.device = device;

        this.indicator = (ImageButton) view.findViewById(R.id.speed_indicator);

        this.bar = (SeekBar) view.findViewById(R.id.speed_bar);
        // Each speed step spans 20 progress units, so speed 5 reaches 100.
        this.bar.setOnSeekBarChangeListener(new StepSeekBarListener(this, 20));

        this.indicator.setOnClickListener(this);

        this.numericText = (TextView) view.findViewById(R.id.numeric_speed_text);

        // Before any alert, the label reads 1 and is disabled, because enabled starts false.
        showSpeed(1);
    }

    @Override
    public void onAlert(AlertPayload payload) {
        this.enabled = payload.isMotionOn();
        int speed = payload.getSpeed();

        // With motion off, the bar is drawn at 0, but the icon receives the raw speed, which
        // iconForSpeed maps to the dark icon.
        if(!this.enabled) speed = 0;
        int position = speed * 20;

        this.bar.setProgress(position);
        this.indicator.setImageResource(iconForSpeed(payload.getSpeed()));

        Resources res = this.bar.getResources();
        // The white thumb and track mean motion is on; the teal ones mean it is off.
        this.bar.setThumb(res.getDrawable(this.enabled ? R.drawable.white_progress_circle : R.drawable.tealcircle_80));

        Drawable progressBar = this.bar.getResources().getDrawable(this.enabled ? R.drawable.white_progress_slider_sleep : R.drawable.teal_progress_slider);
        this.bar.setProgressDrawable(progressBar);

        showSpeed(speed);
    }

    private int iconForSpeed(int speed) {
        // Motion off always gives the dark icon; with motion on, speed 0 has its own icon, and a
        // value outside 0 to 5 falls through to 0.
        if(!this.enabled) return R.drawable.speed0_dark_sleep;

        switch (speed) {
            case 0:
                return R.drawable.speed0;
            case 1:
                return R.drawable.speed1;
            case 2:
                return R.drawable.speed2;
            case 3:
                return R.drawable.speed3;
            case 4:
                return R.drawable.speed4;
            case 5:
                return R.drawable.speed5;
        }

        return 0;
    }

    @Override
    public void onLevelChanged(int newSpeed) {
        // Dragging above 0 while off asks the device to start motion, and dragging to 0 stops it.
        if(!this.enabled && newSpeed > 0) {
            this.device.setMotionOn(true);
        }

        if(newSpeed == 0) this.device.setMotionOn(false);
        // enabled is not changed here, so while it is false the speed sent is 0 until an alert
        // updates the flag.
        int speed = this.enabled ? newSpeed : 0;

        this.device.setSpeed(speed);
        this.indicator.setImageResource(iconForSpeed(newSpeed));
        this.numericText.setEnabled(this.enabled);

        // The bar snaps to the exact step, for example speed 3 to progress 60.
        int position = newSpeed * 20;
        this.bar.setProgress(position);
    }

    protected void showSpeed(int speed) {
        numericText.setEnabled(this.enabled);
        this.numericText.setText(String.format("%d", speed));

        int middle = bar.getThumb().getBounds().centerX();
        // The label is centred near the thumb, shifted left by a fifth of its own width; getWidth
        // is 0 before layout, so there is no shift then.
        this.numericText.setX(middle - this.numericText.getWidth()/5);
    }

    @Override
    public void onClick(View v) {
        this.enabled = !this.enabled;

        // Turning on sends speed 1 before setMotionOn, so motion restarts at the lowest step;
        // turning off leaves the speed as it was.
        if(this.enabled) this.device.setSpeed(1);
        this.device.setMotionOn(this.enabled);
    }
}
