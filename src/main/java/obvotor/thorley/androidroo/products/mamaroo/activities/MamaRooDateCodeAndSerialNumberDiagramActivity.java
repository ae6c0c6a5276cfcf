/*
 * Help screen that shows where the date code is found, and shows the serial number diagram only
 * when asked.
 */
package obvotor.thorley.androidroo.products.mamaroo.activities;

import android.os.Bundle;
import android.view.View;

import obvotor.thorley.androidroo.core.activities.MamaRooPuppetMasterActivity;
import obvotor.thorley.com.androidroo.R;

/**
 * Shows where a product's date code, and with SHOW_SERIAL_NUMBER_BOOL_KEY its serial number, are
 * found. Opened by the help images of the registration form.
 */
public class MamaRooDateCodeAndSerialNumberDiagramActivity extends MamaRooPuppetMasterActivity {

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.mamaroo_date_code_diagram_activity);
      showBackTitleBar(getString(R.string.reg_date_code));
      // Defaults to false, so callers that pass no extra see only the date code diagram; the
      // serial diagram is then GONE and takes no layout space.
      boolean showSerialNumber = getIntent().getBooleanExtra("SHOW_SERIAL_NUMBER_BOOL_KEY", false);
      findViewById(R.id.serial_number_diagram).setVisibility(showSerialNumber ? View.VISIBLE : View.GONE);
   }
}
