/*
 * A one-screen activity that only shows the child-left-in-vehicle alert layout. The shared
 * activity base sets itself up before the layout is inflated.
 */
package obvotor.thorley.androidroo.products.ics.alerts;

import android.os.Bundle;

import obvotor.thorley.androidroo.core.activities.MamaRooPuppetMasterActivity;
import obvotor.thorley.com.androidroo.R;

/**
 * One-time alert, opened by the home screen after the child-left-in-vehicle alarm went off: the
 * alert is now off. Its button closes it.
 */
public class ICSChildLeftInVehicleDisabledAlertActivity extends MamaRooPuppetMasterActivity {
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The whole screen, including the button that closes it, comes from this layout; no listener
      // is attached here.
      setContentView(R.layout.ics_child_left_in_vehicle_alert_activity);
   }
}
