/*
 * Binds a volume seek bar, its indicator button and a number label to the PuppetController's
 * sound. Payloads set the on state and redraw bar, icon, drawables and label. Bar moves reach
 * onProgressChanged through SnapSeekBarListener, which can switch sound on or off before sending
 * the volume. A click on the indicator flips sound and redraws nothing itself.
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

public class VolumeSliderControl implements NotificationPayloadListener, ProgressListener,   View.OnClickListener
{
    public boolean soundOn = false;
    private PuppetController listener;
	public ImageButton indicator;
	public SeekBar bar;
    protected TextView numericText;

    @Override
	public void onNotificationPayload(NotificationPayload payload)
    {
        this.soundOn = payload.isSoundOn();
        int value = payload.getVolume();
        // Sound off shows as volume 0; each step is 20 progress units, so volume 2 gives progress
        // 40 when on and 0 when off.
        if ( !this.soundOn ) value = 0;
        int progress = value * 20;
		bar.setProgress( progress );
		// The raw volume is passed, but volumeIcon returns the dark icon whenever sound is off.
		indicator.setImageResource( volumeIcon( payload.getVolume() ) );
        bar.setThumb(bar.getResources().getDrawable(this.soundOn ? R.drawable.white_progress_circle : R.drawable.bluecircle_80));
        bar.setProgressDrawable(bar.getResources().getDrawable(this.soundOn ? R.drawable.white_progress_slider: R.drawable.blue_progress_slider));
        updateLabel(value);
    }

    public VolumeSliderControl(View viewContainer, PuppetController listener)
    {
        this.listener = listener;
		indicator = (ImageButton)viewContainer.findViewById(R.id.sound_indicator);
		indicator.setOnClickListener( this );
		bar = (SeekBar)viewContainer.findViewById(R.id.sound_bar);
        bar.setOnSeekBarChangeListener(new SnapSeekBarListener(this));
        this.numericText = (TextView)viewContainer.findViewById(R.id.numeric_sound_text);
        // Before the first payload the label reads 1 and is disabled, since soundOn starts false.
        updateLabel( 1  );
    }

    private int volumeIcon( int value )
    {
        // Off, or a volume of 0 or below, gives the dark icon; 1 to 5 map to their own icons, and
        // anything above 5 returns 0.
        if( !soundOn || value <=0 ) return R.drawable.volume0_dark;
        switch( value )
        {
            case 1: return R.drawable.volume1;
            case 2: return R.drawable.volume2;
            case 3: return R.drawable.volume3;
            case 4: return R.drawable.volume4;
            case 5: return R.drawable.volume5;
        }
        return 0;
    }

    @Override
	public void onProgressChanged(int volumeAmount)  {
        if( !this.soundOn && volumeAmount > 0)
        {
            listener.setSoundOn( true );
            this.soundOn = true;
        }

        // Dropping to 0 turns sound off on the controller but leaves soundOn unchanged, and 0 is
        // sent as the volume either way.
        if( volumeAmount==0  ) listener.setSoundOn( false );

        // soundOn changes on a payload, a click or a move above 0 while off, so the value chosen
        // here is sent with sound on.
        listener.setVolume( this.soundOn ? volumeAmount : 0 );
		indicator.setImageResource( volumeIcon( volumeAmount ) );
        numericText.setEnabled( soundOn );
        // Puts the bar on the step for this volume, for example volume 5 at 100.
        bar.setProgress( volumeAmount * 20  );

    }

    protected void updateLabel(int value)
    {
        numericText.setEnabled( soundOn );
        numericText.setText(String.format("%d", value ));
        // Moves the label to the thumb's center less a fifth of its width by integer division; a
        // 50 px wide label sits 10 px left of the center.
        numericText.setX( bar.getThumb().getBounds().centerX() - numericText.getWidth()/5 );
    }

    @Override
    public void onClick(View view)
    {
        soundOn = !soundOn;
        // Turning on sends volume 1 before switching sound on; turning off only switches sound
        // off.
        if ( soundOn ) listener.setVolume( 1 );
        listener.setSoundOn(soundOn);

    }
}
