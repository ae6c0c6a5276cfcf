/*
 * Starts a car-seat pairing scan on each resume; when the scan reports a seat, the screen records
 * it and hands over to product registration.
 */
package obvotor.thorley.androidroo.products.ics.pairing;

import android.content.Intent;
import android.os.Bundle;

import app.common.ConnectionManager;
import app.common.core.model.DeviceInfo;

import obvotor.thorley.androidroo.core.activities.MamaRooPuppetMasterActivity;
import obvotor.thorley.androidroo.core.activities.ObvoTorProductRegistrationActivity;
import obvotor.thorley.com.androidroo.R;
import obvotor.thorley.com.fmbluetooth.devices.FmBluetoothManager;

/**
 * Pairs the car seat: scans while the screen is shown, keeps the seat it finds as the known car
 * seat and goes on to registering it, which then leads to the guided install.
 */
public class ICSPairingActivity extends MamaRooPuppetMasterActivity implements FmBluetoothManager.PairingListener {
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.ics_pairing_activity);
      showBackTitleBar(getString(R.string.ics_pairing_title));
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Started again on every resume, so returning to this screen scans again.
      getBluetoothManager().startPairing("car seat", this);
   }

   @Override
   public void onPaired(String address) {
      // The seat is identified by its address and takes its display name from resources; the other
      // two arguments are left null.
      DeviceInfo device = new DeviceInfo("car seat", null, getString(R.string.ics_pairing_device_name), null, address);
      ConnectionManager.getInstance().addDevice(device);
      // Added to the known devices and also made current, so the screens that follow act on this
      // seat.
      ConnectionManager.getInstance().setCurrentDevice(device);
      Intent intent = new Intent(this, ObvoTorProductRegistrationActivity.class);
      intent.putExtra("productName", "car seat");
      intent.putExtra("SHOULD_CONNECT_AFTER_REGISTRATION", true);
      startActivity(intent);
      // Finished so that going back from registration does not resume this screen and scan again.
      finish();
   }
}
