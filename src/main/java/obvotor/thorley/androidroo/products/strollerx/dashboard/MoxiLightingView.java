/*
 * Image view on the dashboard that reports touches to the controller and shows the light level as
 * one of three indicator icons. The stationary fragment passes the controller in onViewCreated.
 */
package obvotor.thorley.androidroo.products.strollerx.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import moxi.data.device.stroller.status.LightStatus;
import obvotor.thorley.com.androidroo.R;

public class MoxiLightingView extends ImageView {

    private DashboardController controller;

    public MoxiLightingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(DashboardController controller) {
        this.controller = controller;
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is forwarded, so one gesture makes one call. Touches before setController
        // are ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN && controller != null){
            controller.onLightingTouched();
        }

        // The result of ImageView's own handling is returned, so it, not the controller call,
        // decides whether later events of the gesture arrive here.
        return super.onTouchEvent(event);
    }

    /**
     * Level 0 shows the off icon and 2 the high icon; any other value, such as 1, 5 or a negative
     * level, shows the low icon.
     */
    public void updateLightIndicator(LightStatus lightStatus) {
        switch (lightStatus.getLightLevel()) {
            case 0:
                setImageResource(R.drawable.moxi_dashboard_light_off_indicator_icon);
                break;
            case 2:
                setImageResource(R.drawable.moxi_dashboard_light_high_indicator_icon);
                break;
            default:
                setImageResource(R.drawable.moxi_dashboard_light_low_indicator_icon);
                break;
        }
    }

}
