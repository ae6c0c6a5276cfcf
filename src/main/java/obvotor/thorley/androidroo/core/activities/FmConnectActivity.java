/*
 * Routes a product's connect request to its next screen and then closes itself. onCreate reads the
 * product name and starts with the product's pairing screen as the target. Unless the
 * "startPairingFlow" extra is true, it asks connectKnownDevice to connect one of the product's
 * known devices over Bluetooth. When one connects, that device becomes the event bus's current
 * device and the dashboard becomes the target.
 */
package obvotor.thorley.androidroo.core.activities;

import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import app.common.ProductBase;
import app.common.core.model.DeviceInfo;

/**
 * Entry of a product's Bluetooth flow ("productName", "startPairingFlow"): a known device of the
 * product that connects opens the product's dashboard, otherwise its pairing screen opens.
 */
public class FmConnectActivity extends MamaRooPuppetMasterActivity {

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      String productName = getIntent().getStringExtra("productName");
      ProductBase product = ProductBase.fromName(productName);
      // Pairing is the default target; it stays the target when the flag is set or when no known
      // device connects.
      Class next = product.getPairingActivity();
      if (!getIntent().getBooleanExtra("startPairingFlow", false)) {
         DeviceInfo known = connectKnownDevice(productName);
         if (known != null) {
            // Set before the dashboard starts, so the event bus already holds this device when the
            // dashboard opens.
            getEventBus().setCurrentDevice(known);
            next = product.getDashboardActivity();
         }
      }
      if (next != null) {
         Intent intent = new Intent(this, next);
         intent.putExtra("productName", productName);
         startActivity(intent);
      }
      // Runs in every case, a null target included, so this screen is always finished.
      finish();
   }

   /** The first known device of the product that was paired and is in range now, connected. */
   private DeviceInfo connectKnownDevice(String productName) {
      // Devices are tried in list order and the first to connect wins. A product with no entry in
      // the map, or with an empty list, gives null. Devices without an address are skipped.
      List<DeviceInfo> devices = getEventBus().getKnownDevices().get(productName);
      if (devices != null) {
         for (DeviceInfo device : devices) {
            if (device.getAddress() != null && bluetoothManager.connect(device.getAddress())) {
               return device;
            }
         }
      }
      return null;
   }
}
