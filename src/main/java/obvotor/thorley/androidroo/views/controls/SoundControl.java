/*
 * Connects a volume SeekBar, an indicator ImageButton and a numeric label to the device's sound
 * state. The bar is driven through StepSeekBarListener, which is given this control as its
 * LevelListener with a step of 25. Alerts redraw the bar position, icon, thumb, track and label
 * from the payload. A tap on the indicator toggles sound. enabled mirrors the last alert's sound
 * flag, and a tap also flips it locally.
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

public class SoundControl implements AlertListener, LevelListener, View.OnClickListener {
    public ImageButton indicator;
    public SeekBar bar;
    public boolean enabled = false;
    private DeviceControls device;
    protected TextView numericText;

    public SoundControl(View view, DeviceControls device) {
        this.device = device;

        this.indicator = (ImageButton) view.findViewById(R.id.sound_indicator);
        this.indicator.setOnClickListener(this);

        this.bar = (SeekBar) view.findViewById(R.id.sound_bar);
        // Each volume level spans 25 progress units, so level 4 sits at progress 100.
        this.bar.setOnSeekBarChangeListener(new StepSeekBarListener(this, 25));

        this.numericText = (TextView) view.findViewById(R.id.numeric_sound_text);

        // Before any alert, the label reads 1 and is disabled, because enabled starts false.
        showLevel(1);
    }

    @Override
    public void onAlert(AlertPayload payload) {
        this.enabled = payload.isSoundOn();

        int level = payload.getVolume();
        // With sound off, the bar is drawn at 0. The icon still receives the raw volume, which
        // iconForLevel maps to the muted icon because enabled is false.
        if(!this.enabled) level = 0;
        int position = level * 25;

        this.bar.setProgress(position);
        this.indicator.setImageResource(iconForLevel(payload.getVolume()));

        Resources res = this.bar.getResources();
        // The white thumb and track mean sound is on; the teal ones mean it is off.
        this.bar.setThumb(res.getDrawable(this.enabled ? R.drawable.white_progress_circle : R.drawable.tealcircle_80));

        Drawable progressBar = this.bar.getResources().getDrawable(this.enabled ? R.drawable.white_progress_slider_sleep : R.drawable.teal_progress_slider);
        this.bar.setProgressDrawable(progressBar);

        showLevel(level);
    }

    private int iconForLevel(int level) {
        // Example: level 3 with sound on gives volume3, sound off or level 0 gives the muted icon,
        // and a level above 4 falls through to 0.
        if(!this.enabled || level <= 0) return R.drawable.volume0_dark_sleep;
        switch (level) {
            case 1:
                return R.drawable.volume1;
            case 2:
                return R.drawable.volume2;
            case 3:
                return R.drawable.volume3;
            case 4:
                return R.drawable.volume4;
        }

        return 0;
    }

    @Override
    public void onLevelChanged(int newLevel) {
        // Dragging above 0 while off asks the device to turn sound on, and dragging to 0 turns it
        // off.
        if(!this.enabled && newLevel > 0) {
            this.device.setSoundOn(true);
        }

        if(newLevel == 0) this.device.setSoundOn(false);
        // enabled is not changed here, so while it is false the volume sent is 0 until an alert
        // updates the flag.
        int level = this.enabled ? newLevel : 0;

        this.device.setVolume(level);
        this.indicator.setImageResource(iconForLevel(newLevel));
        this.numericText.setEnabled(this.enabled);

        // The bar snaps to the exact step, for example level 2 to progress 50.
        int position = newLevel * 25;
        this.bar.setProgress(position);
    }

    protected void showLevel(int level) {
        numericText.setEnabled(this.enabled);
        this.numericText.setText(String.format("%d", level));

        // The label is centred near the thumb, shifted left by a fifth of its own width; getWidth
        // is 0 before layout, so there is no shift then.
        int middle = bar.getThumb().getBounds().centerX();
        this.numericText.setX(middle - this.numericText.getWidth()/5);
    }

    @Override
    public void onClick(View v) {
        // The local flag flips and is sent at once, but the bar and icon are redrawn only by the
        // next alert.
        this.enabled = !this.enabled;
        this.device.setSoundOn(this.enabled);
    }

}
