/*
 * Shows the device's timer as HH:MM:SS, with pause and reset buttons, while it is on and has time
 * left. Otherwise it swaps them for placeholder and idle texts. The click, play and pause
 * callbacks do nothing.
 */
package obvotor.thorley.androidroo.views.controls;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import shared.app.device.common.state.AlertPayload;

import obvotor.thorley.androidroo.notifiers.AlertListener;
import obvotor.thorley.androidroo.notifiers.ItemToggleListener;

public class TimerDisplay implements AlertListener, View.OnClickListener, ItemToggleListener {

    private TextView timeLabel;
    private Button pauseButton;
    private Button resetButton;
    private TextView placeholderText;
    private TextView idleText;

    public TimerDisplay(TextView timerText, Button pauseButton, Button resetButton,
                        TextView placeholderText, TextView idleText) {

        this.timeLabel = timerText;
        this.pauseButton = pauseButton;
        this.resetButton = resetButton;
        this.placeholderText = placeholderText;
        this.idleText = idleText;
    }

    @Override
    public void onAlert(AlertPayload payload) {
        int seconds = payload.getTimerSeconds();
        boolean isOn = payload.isTimerOn();
        // Zero or negative seconds count as no time, even while the timer is on.
        boolean showTime = isOn && seconds > 0;

        // The five views switch as one group, so the time and its buttons never appear together
        // with the placeholder and idle texts.
        this.pauseButton.setVisibility(showTime ? View.VISIBLE : View.GONE);
        this.resetButton.setVisibility(showTime ? View.VISIBLE : View.GONE);
        this.timeLabel.setVisibility(showTime ? View.VISIBLE : View.GONE);
        this.placeholderText.setVisibility(showTime ? View.GONE : View.VISIBLE);
        this.idleText.setVisibility(showTime ? View.GONE : View.VISIBLE);

        // When hidden, timeLabel keeps its last text; visibility and text are set in the same
        // call, so it is rewritten before it can show again.
        if(!showTime) return;

        // Example: 59 seconds gives "00:00:59", and 36000 gives "10:00:00" with no padding added
        // to the hours.
        int hours = seconds / 3600;
        String hoursString = (hours < 10 ? "0" : "") + hours;

        // remainder is the seconds within the current hour, equal to seconds % 3600 for
        // non-negative input.
        int remainder = seconds - (hours * 3600);

        int minutes = remainder / 60;
        String minutesString = (minutes < 10 ? "0" : "") + minutes;

        int secondsPart = remainder - (minutes * 60);
        String secondsString = (secondsPart < 10 ? "0" : "") + secondsPart;

        String readableTime = String.format("%s:%s:%s", hoursString, minutesString, secondsString);
        this.timeLabel.setText(readableTime);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPlay() {

    }

    @Override
    public void onPause() {

    }
}
