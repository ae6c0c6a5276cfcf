/*
 * Shows the firmware update layout and binds its views with ButterKnife.
 */
package obvotor.thorley.androidroo.core.activities;

import android.os.Bundle;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import obvotor.thorley.com.androidroo.R;

/**
 * The device firmware update screen: a message and the progress indicator.
 */
public class FmFirmwareUpdateActivity extends MamaRooPuppetMasterActivity {
   public ProgressBar progressIndicator;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.fm_firmware_update_activity);
      // Binding comes after setContentView, since the views must already exist when they are
      // looked up.
      ButterKnife.bind(this);
   }
}
