/*
 * Walks the user through installing the car seat base in two phases, levelling and then
 * tensioning, tracked by the tensioning flag. On every resume the screen attaches to the seat,
 * whose readings arrive in onDeviceStatus and are judged against the current phase. The last
 * reading is kept so that a phase change can judge it again at once. The second press of next
 * opens the dashboard and closes this screen.
 */
package obvotor.thorley.androidroo.products.ics.enter_guided_install;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import common.lib.device.protocol.listeners.DeviceStatusListener;
import common.lib.device.protocol.messages.DeviceStatus;

import obvotor.thorley.androidroo.core.activities.MamaRooPuppetMasterActivity;
import obvotor.thorley.androidroo.products.ics.dashboard.ICSCarSeatDevice;
import obvotor.thorley.androidroo.products.ics.dashboard.ICSDashboardActivity;
import obvotor.thorley.com.androidroo.R;

/**
 * Guided install of the car seat's base, in its phases (levelling, then tensioning): each phase
 * shows its instructions and the seat's live reading; "next" after the last phase opens the
 * dashboard.
 */
public class ICSEnteringGuidedInstallActivity extends MamaRooPuppetMasterActivity implements DeviceStatusListener {
   /**
    * False means the levelling phase; the flag only moves forward, to true.
    */
   protected boolean tensioning;
   protected TextView phaseTitle;
   protected TextView phaseText;
   protected TextView statusText;
   protected DeviceStatus lastStatus;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.ics_guided_install_activity);
      showBackTitleBar(getString(R.string.ics_guided_install_title));
      phaseTitle = findViewById(R.id.ics_install_phase_title);
      phaseText = findViewById(R.id.ics_install_phase_text);
      statusText = findViewById(R.id.ics_install_status_text);
      showPhase();
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Attach is tried again on every resume; a null result means no seat, and the status text
      // says so.
      if (ICSCarSeatDevice.attach(this, getBluetoothManager(), this) == null) {
         statusText.setText(R.string.ics_install_status_not_connected);
      }
   }

   private void showPhase() {
      boolean leveling = !tensioning;
      phaseTitle.setText(leveling ? R.string.ics_install_leveling_title : R.string.ics_install_tensioning_title);
      phaseText.setText(leveling ? R.string.ics_install_leveling_text : R.string.ics_install_tensioning_text);
      // Judges the latest reading again under the new phase, so that switching to tensioning
      // doesn't keep showing the levelling verdict until the next reading.
      if (lastStatus != null) {
         onDeviceStatus(lastStatus);
      }
   }

   @Override
   public void onDeviceStatus(DeviceStatus status) {
      lastStatus = status;
      // A state of 0 counts as good: for example, levelState 0 during levelling reads good, and
      // any other value asks the user to adjust.
      boolean good = tensioning ? status.getTensionState() == 0 : status.getLevelState() == 0;
      statusText.setText(good ? R.string.ics_install_status_good : R.string.ics_install_status_adjust);
   }

   public void nextPhase(View view) {
      if (!tensioning) {
         tensioning = true;
         showPhase();
      } else {
         startActivity(new Intent(this, ICSDashboardActivity.class));
         finish();
      }
   }
}
