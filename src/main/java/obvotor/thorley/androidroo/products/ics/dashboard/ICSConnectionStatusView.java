/*
 * Shows connection text whose color follows the dashboard state: as a state listener it recolors
 * through ICSDashboardResourceLookup on each change, while the boolean overload only swaps between
 * the connected and disconnected text.
 */
package obvotor.thorley.androidroo.products.ics.dashboard;

import android.content.Context;
import android.util.AttributeSet;

import obvotor.thorley.androidroo.views.generic.ObvoTorBoldTextView;
import obvotor.thorley.com.androidroo.R;

public class ICSConnectionStatusView extends ObvoTorBoldTextView implements ICSStateListener {
    public ICSConnectionStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Product color until the first state change.
        setTextColor(getResources().getColor(R.color.car_seat_product_color));
    }

    @Override
    public void setState(ICSDashboardStates state) {
        setTextColor(ICSDashboardResourceLookup.colorFor(getContext(), state));
        invalidate();
    }

    public void setState(boolean isConnected) {
        setText(isConnected ? R.string.ics_connection_status_connected_text : R.string.ics_connection_status_disconnected_text);
        invalidate();
    }
}
