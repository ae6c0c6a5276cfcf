/*
 * Drives a lock toggle shown as a TransitionDrawable in an ImageView. Each payload is stored and
 * sets the image to its locked flag. A click flips that flag, animates the image, blocks further
 * clicks for 135 ms through ClickReenableTask and reports the new state with key to the
 * PuppetController. Clicks do nothing until a listener is set and a first payload has arrived.
 */
package obvotor.thorley.androidroo.views.controls2;

import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import lib.core.device.api.control.puppet.PuppetController;
import lib.core.device.api.notification.NotificationPayload;

import obvotor.thorley.androidroo.notifiers.NotificationPayloadListener;
import obvotor.thorley.androidroo.notifiers.VisibilityToggle;

public class TransitionToggleView implements NotificationPayloadListener, VisibilityToggle, View.OnClickListener
{
    private NotificationPayload payload;
    public ImageView imageView;
    /**
     * Holds the last value passed to setOn, which is the lock flag; it starts true.
     */
    public boolean enabled = true;
    public String key;
    private PuppetController listener;

    @Override
	public void onClick( View view )
    {
        if (listener != null && payload != null)
        {
            boolean locked = !enabled;
            setOn( locked );
            imageView.setClickable( false );
            // The Handler posts on the calling thread's looper; after 135 ms ClickReenableTask
            // makes the image clickable again, so a quick second tap is ignored.
            new Handler().postDelayed( new ClickReenableTask( this ), 135 );
            listener.setLocked( locked, key );

        }
 	}

    public TransitionToggleView(String key, PuppetController listener, ImageView imageView)
    {
        this.listener  = listener;
        this.imageView = imageView;
        this.key       = key;
        if( this.imageView != null ) this.imageView.setOnClickListener( this );
    }

    @Override
	public void disable() {
        // disable makes the image visible and enable makes it invisible.
        imageView.setVisibility(View.VISIBLE);
    }
    

    @Override
    public void onNotificationPayload(NotificationPayload payload)
    {
        this.payload = payload;

        setOn(payload.isLocked() );
    }

    protected void setOn(boolean value)
    {
        if( value != enabled )
        {
            // The view's drawable must be a TransitionDrawable; true reverses to the first layer
            // and false moves to the second, each over 270 ms, and nothing runs when the value is
            // unchanged.
            TransitionDrawable transition = (TransitionDrawable) imageView.getDrawable();
            if ( value ) transition.reverseTransition( 270 );
            else         transition.startTransition  ( 270 );

        }
        enabled = value;
    }

	@Override
	public void enable() {
        imageView.setVisibility(View.INVISIBLE);
	}
 }
