/*
 * Works like a snapping seek bar with a configurable step: on release, progress moves to the
 * nearest multiple of step and the step count goes to the listener. step must not be zero, since
 * the level is an integer division by it.
 */
package app.ui.pager;

import android.widget.SeekBar;

import obvotor.thorley.androidroo.notifiers.LevelListener;

public class StepSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private LevelListener listener;
    private int step;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        // For example, step 25 and progress 60 give 2.4, which rounds to 2, so the value is 50 and
        // the level 2.
        int snap_val = Math.round((float) progress / step) * step;
        seekBar.setProgress(snap_val);
        int level = snap_val / step;
        listener.onLevelChanged(level);
    }

    public StepSeekBarListener(LevelListener listener, int step) {
        this.listener = listener;
        this.step = step;
    }
}
