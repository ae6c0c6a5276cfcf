/*
 * Links one sound type to an image button, its label and a frame animation. Payloads whose sound
 * type matches set the on state from isSoundOn; a payload for any other sound type switches this
 * button off. A click flips the state read from the button's tag, sends it to the PuppetController
 * with setSound and starts or stops the animation, with no check of a locked state. enabled and
 * the tag are written together in every method.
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

public class StatefulToggleButton implements NotificationPayloadListener, View.OnClickListener, ItemToggleListener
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

    public StatefulToggleButton(View view, int onImageRes, int offImageRes, int buttonId, int labelId, int itemType, PuppetController listener)
    {
        this.buttonId = buttonId;
        this.itemType = itemType;
        this.offImageRes = offImageRes;
        this.listener    = listener;
        this.textId      = labelId;

        this.enabled     = false;
        button = (ImageButton)view.findViewById( this.buttonId );
        label = (TextView)view.findViewById( this.textId );
        label.setEnabled( false );
        button.setOnClickListener(this);
        // Seeds the tag with false so the Boolean cast in onClick has a value from the first
        // click.
        button.setTag(false);
        animation = ObvoTorAnimationPlayer.getInstance().createSoundAnimation(itemType, button);

    }

    @Override
    public void onNotificationPayload(NotificationPayload payload)
    {
        if( payload.getSoundType() == itemType )
        {
            boolean initial = this.enabled;
            this.enabled =  payload.isSoundOn();
            button.setTag(this.enabled);

            // Only a change of state touches label and animation, so repeated payloads leave a
            // running animation alone; no speed is applied, unlike the motion toggle.
            if( this.enabled != initial )
            {
                label.setEnabled(enabled);
                if (enabled) animation.start();
                else
                {
                    animation.stop();
                    button.setImageResource(offImageRes);  // default image
                }
            }
        }
        else
        {
            // Another sound type is active, so this button drops to off, stops its animation and
            // shows the off image.
            this.enabled = false;
            this.animation.stop();
            button.setImageResource( offImageRes );
            label.setEnabled(false);
            button.setTag(false);
        }

    }

    @Override
    public void startAnimation()
    {
        // Called through ItemToggleListener; acts only while on, so a button that is off is never
        // animated here.
        if ( this.enabled ) this.animation.start();
    }

    @Override
    public void stopAnimation()
    {
        if (this.enabled) this.animation.stop();
    }

    @Override
    public void onClick(View view)
    {
        this.enabled = ! ((Boolean) view.getTag());
        label.setEnabled( this.enabled );
        button.setTag(enabled);
        listener.setSound( this.itemType, this.enabled);
        // Turning off puts the off image back in place of the animation's frames.
        if( !enabled )
        {
            this.animation.stop();
            button.setImageResource( offImageRes );
        }
        else
        {
            this.animation.start();
        }
    }
}
