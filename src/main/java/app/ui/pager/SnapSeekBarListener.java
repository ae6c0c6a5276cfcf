/*
 * Reports a seek bar only when it is released. It snaps progress to the nearest multiple of 20 and
 * passes the step count to the listener. Moves during a drag are ignored.
 */
package app.ui.pager;

import android.widget.SeekBar;

import obvotor.thorley.androidroo.notifiers.ProgressListener;

public class SnapSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private ProgressListener listener;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        // For example, progress 47 gives 2.35, which rounds to 2, so the value is 40 and the level
        // 2. Progress 50 rounds up to 60, level 3.
        int snap_val = Math.round(progress / 20.0f) * 20;
        seekBar.setProgress(snap_val);
        int level = snap_val / 20;
        listener.onProgressChanged(level);
    }

    public SnapSeekBarListener(ProgressListener listener) {

        this.listener = listener;
    }
}
