/*
 * Shows the device's timer in one TextView as HH:MM:SS, or a fixed dashboard string when the timer
 * is off or has no time left; the click, play and pause callbacks do nothing.
 */
package obvotor.thorley.androidroo.views.controls;

import android.view.View;
import android.widget.TextView;

import shared.app.device.common.state.AlertPayload;

import obvotor.thorley.androidroo.notifiers.AlertListener;
import obvotor.thorley.androidroo.notifiers.ItemToggleListener;

import obvotor.thorley.com.androidroo.R;

public class CountdownTimerDisplay implements AlertListener, View.OnClickListener, ItemToggleListener {

    private TextView label;

    public CountdownTimerDisplay(TextView label) {
        this.label = label;
    }

    @Override
    public void onAlert(AlertPayload payload) {
        int seconds = payload.getTimerSeconds();
        boolean isOn = payload.isTimerOn();
        // Zero or negative seconds count as no time, even while the timer is on.
        boolean showTime = isOn && seconds > 0;

        if(!showTime) {
            this.label.setText(R.string.SleepMamaRooDashboardTimer);
            return;
        }

        // Example: 3725 seconds gives 1 hour and a remainder of 125, then 2 minutes and 5 seconds,
        // shown as "01:02:05"; hours above 99 print with more digits.
        int hours = seconds / 3600;
        String hoursString = (hours < 10 ? "0" : "") + hours;

        int remainder = seconds - (hours * 3600);

        int minutes = remainder / 60;
        String minutesString = (minutes < 10 ? "0" : "") + minutes;

        int secondsPart = remainder - (minutes * 60);
        String secondsString = (secondsPart < 10 ? "0" : "") + secondsPart;

        String readableTime = String.format("%s:%s:%s", hoursString, minutesString, secondsString);
        this.label.setText(readableTime);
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
