/*
 * Binds a speed seek bar, its indicator button and a number label to the PuppetController's motion
 * speed. Payloads drive the whole display: on state, bar position, icon, thumb and track
 * drawables, and the label. Bar moves reach onProgressChanged through SnapSeekBarListener, which
 * may switch motion on or off before sending the speed. A click on the indicator flips motion and
 * redraws nothing itself.
 */
package obvotor.thorley.androidroo.views.controls2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ui.pager.SnapSeekBarListener;

import lib.core.device.api.control.puppet.PuppetController;
import lib.core.device.api.notification.NotificationPayload;

import obvotor.thorley.androidroo.notifiers.NotificationPayloadListener;
import obvotor.thorley.androidroo.notifiers.ProgressListener;

import obvotor.thorley.com.androidroo.R;

public class SpeedSliderControl implements  NotificationPayloadListener, ProgressListener,   View.OnClickListener
{
    public boolean speedOn = false;
    private PuppetController listener;
    public ImageButton indicator;
    public SeekBar bar;
    protected TextView numericText;


    @Override
    public void onNotificationPayload(NotificationPayload payload)
    {
        this.speedOn = payload.isMotionOn();
        int value = payload.getSpeed();
        // Motion off shows as speed 0; each step is 20 progress units, so speed 3 gives progress
        // 60 when on and 0 when off.
        if ( !this.speedOn ) value= 0;
        int progress = value * 20;
        bar.setProgress( progress );
        // The raw speed is passed, but speedIcon returns the dark zero icon whenever motion is
        // off.
        indicator.setImageResource( speedIcon( payload.getSpeed() ) );
        bar.setThumb(bar.getResources().getDrawable(speedOn ? R.drawable.white_progress_circle : R.drawable.bluecircle_80));
        bar.setProgressDrawable(bar.getResources().getDrawable(speedOn ? R.drawable.white_progress_slider: R.drawable.blue_progress_slider));
        updateLabel(value);
    }

    public SpeedSliderControl(View viewContainer, PuppetController listener)
    {
        this.listener = listener;
        indicator = (ImageButton)viewContainer.findViewById(R.id.speed_indicator);
        bar = (SeekBar)viewContainer.findViewById(R.id.speed_bar);
        bar.setOnSeekBarChangeListener(new SnapSeekBarListener(this));
        indicator.setOnClickListener( this );
        this.numericText = (TextView)viewContainer.findViewById(R.id.numeric_speed_text);
        // Before the first payload the label reads 1 and is disabled, since speedOn starts false.
        updateLabel( 1  );
    }
    private int speedIcon( int value )
    {
        // Speeds 0 to 5 each have an icon; any other value while on returns 0.
        if( !speedOn ) return R.drawable.speed0_dark;
        switch( value )
        {
            case 0: return R.drawable.speed0;
            case 1: return R.drawable.speed1;
            case 2: return R.drawable.speed2;
            case 3: return R.drawable.speed3;
            case 4: return R.drawable.speed4;
            case 5: return R.drawable.speed5;
        }
        return 0;
    }

    @Override
    public void onProgressChanged(int speed)  {
        if( !this.speedOn && speed > 0)
        {
            listener.setMotionOn( true );
            this.speedOn = true;
        }

        // Dropping to 0 turns motion off on the controller but leaves speedOn unchanged, and 0 is
        // sent as the speed either way.
        if( speed==0  ) listener.setMotionOn( false );

        // speedOn changes on a payload, a click or a move above 0 while off, so the value chosen
        // here is sent with motion on.
        listener.setSpeed( this.speedOn ? speed : 0 );
        indicator.setImageResource( speedIcon( speed ) );
        numericText.setEnabled( speedOn );
        // Puts the bar on the step for this speed, for example speed 4 at 80.
        bar.setProgress( speed*20  );

    }

    protected void updateLabel(int value)
    {
        numericText.setEnabled( speedOn );
        numericText.setText(String.format("%d", value ));
        // Moves the label to the thumb's center less a fifth of its width by integer division; a
        // 50 px wide label sits 10 px left of the center.
        numericText.setX( bar.getThumb().getBounds().centerX() - numericText.getWidth()/5 );
    }

    @Override
    public void onClick(View view)
    {
        speedOn = !speedOn;
        // Turning on sends speed 1 before switching motion on; turning off only switches motion
        // off.
        if ( speedOn ) listener.setSpeed( 1 );
        listener.setMotionOn(speedOn);

    }
}
