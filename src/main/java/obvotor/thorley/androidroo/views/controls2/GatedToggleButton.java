/*
 * Links one motion type to an image button, its label and a frame animation. Payloads whose motion
 * type matches set the on state from isMotionOn, and a payload for any other motion type switches
 * this button off. A click flips the state and sends it to the PuppetController with setMotion,
 * unless the controller reports locked. The on state lives both in enabled and in the button's
 * tag, which onClick reads, so the two are written together everywhere.
 */
package obvotor.thorley.androidroo.views.controls2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import lib.core.device.api.control.puppet.PuppetController;
import lib.core.device.api.notification.NotificationPayload;

import obvotor.thorley.androidroo.core.animations.FmFrameSequenceAnimation;
import obvotor.thorley.androidroo.core.animations.ObvoTorAnimationPlayer;
import obvotor.thorley.androidroo.notifiers.ItemToggleListener;
import obvotor.thorley.androidroo.notifiers.NotificationPayloadListener;

public class GatedToggleButton implements NotificationPayloadListener, View.OnClickListener, ItemToggleListener
{
    public int    buttonId;
    public int    textId;
    public int    itemType;
    public int    offImageRes;
    public boolean enabled;
    public ImageButton button;
    private PuppetController listener;
    protected TextView            label;
    protected FmFrameSequenceAnimation animation;

    public GatedToggleButton (View view, int onImageRes, int offImageRes, int buttonId, int labelId,  int itemType,  PuppetController listener)
    {
        this.buttonId = buttonId;
        this.itemType = itemType;
        this.offImageRes = offImageRes;
        this.listener = listener;
        this.textId = labelId;

        this.enabled = false;
        button = (ImageButton)view.findViewById( this.buttonId );
        label = (TextView)view.findViewById( this.textId );
        label.setEnabled( false );
        button.setOnClickListener(this);
        // Seeding the tag with false gives the Boolean cast in onClick a value on the very first
        // click.
        button.setTag(false);
        animation = ObvoTorAnimationPlayer.getInstance().createMotionAnimation(itemType, button);
    }

    @Override
    public void onNotificationPayload(NotificationPayload payload)
    {
        if( payload.getMotionType() == itemType )
        {
            // Label and animation change only when the state changes, so repeated payloads with
            // the same state do not restart a running animation; the speed is still applied on
            // every matching payload.
            boolean initial = enabled;
            enabled =  payload.isMotionOn();
            button.setTag(enabled);
            animation.setSpeed(payload.getSpeed());
            if( enabled != initial )
            {
                label.setEnabled(enabled);
                if (enabled) animation.start(); else
                {
                    animation.stop();
                    button.setImageResource( offImageRes );
                }
            }
        }
        else
        {
            // Another motion type is active, so this button drops to off, stops its animation and
            // shows the off image.
            enabled    = false;
            animation.stop();
            label.setEnabled( false );
            button.setTag( false );
            button.setImageResource( offImageRes );
        }
    }

    @Override
    public void startAnimation()
    {
        // Called through ItemToggleListener; acts only while on, so a button that is off never
        // starts animating here.
        if ( enabled )animation.start();
    }

    @Override
    public void stopAnimation()
    {
        if (enabled) animation.stop();
    }

    @Override
    public void onClick(View view)
    {
        if( listener.isLocked()) return;  // ignore click for Locked state
        enabled = !((Boolean) view.getTag());
        label.setEnabled(enabled);
        button.setTag(enabled);
        listener.setMotion( itemType, enabled);
        // Turning off puts the off image back in place of the animation's frames.
        if( !enabled )
        {
            animation.stop();
            button.setImageResource( offImageRes );
        }
        else
        {
            animation.start();
        }
    }
}
