/*
 * Maps a dashboard state to the colour of the safety-check arc: ordinal 1 gives the warning
 * colour, 2 the error colour and 3 the disabled start colour, while 0 or any other ordinal gives
 * the product colour.
 */
package obvotor.thorley.androidroo.products.ics.dashboard;

import android.content.Context;

import obvotor.thorley.com.androidroo.R;

public class ICSDashboardResourceLookup {
  public static int colorFor(Context context, ICSDashboardStates state) {
    int ordinal = state.ordinal();
    int color = R.color.car_seat_product_color;
    if (ordinal != 0) {
      if (ordinal != 1) {
        if (ordinal != 2) {
          if (ordinal == 3) {
            color = R.color.car_seat_dashboard_background_radial_disabled_start;
          }
        } else {
          color = R.color.car_seat_error_color;
        }
      } else {
        color = R.color.car_seat_warning_color;
      }
    }
    return context.getResources().getColor(color);
  }
}
