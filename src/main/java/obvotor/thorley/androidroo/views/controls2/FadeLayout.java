/*
 * Shows or hides a RelativeLayout from each notification payload: shown when the payload is not
 * locked, hidden when it is. The first payload sets visibility at once; later changes fade alpha
 * over 270 ms. A fade-out hands off to HideOnAnimationEnd, which reads the shared visible field to
 * decide whether to hide the layout once the fade ends.
 */
package obvotor.thorley.androidroo.views.controls2;

import android.view.View;
import android.widget.RelativeLayout;

import lib.core.device.api.notification.NotificationPayload;

import obvotor.thorley.androidroo.notifiers.NotificationPayloadListener;

public class FadeLayout implements NotificationPayloadListener {

    public RelativeLayout layout;
    /**
     * Null until the first payload arrives, so that payload sets the state without animating.
     */
    public Boolean visible;

    @Override
    public void onNotificationPayload(NotificationPayload payload)
    {
        Boolean showView = !payload.isLocked(); // show view if NOT locked...  if locked, hide
        layout.setClickable(showView);
        if ( visible == null )
        {
            visible = showView;
            layout.setVisibility( visible ? View.VISIBLE : View.INVISIBLE  );
        }
        else if( visible != showView.booleanValue() )
        {
            visible = showView;
            layout.clearAnimation();

            if( visible )
            {
                // Starting from alpha 0 makes the fade-in run in full even if a fade-out was
                // partway done; clearing the listener keeps a HideOnAnimationEnd left on the
                // animator from running for this fade-in.
                layout.setAlpha( 0 );
                layout.setVisibility( View.VISIBLE );
                layout
                    .animate()
                    .alpha( 1 )
                    .setDuration( 270 )
                    .setListener( null );
            }
            else
            {
                layout
                    .animate()
                    .alpha( 0 )
                    .setDuration( 270 )
                    .setListener( new HideOnAnimationEnd( this ) );
            }
        }
    }

    public FadeLayout(RelativeLayout layout)
    {
        this.layout = layout;
    }
}
