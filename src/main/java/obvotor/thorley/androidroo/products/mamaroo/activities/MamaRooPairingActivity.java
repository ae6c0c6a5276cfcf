/*
 * Runs a mamaRoo's pairing: the press-pair fragment shows while the Bluetooth manager scans, and
 * the fragment's not-working link swaps in troubleshooting. When pairing succeeds, the device is
 * matched by address to a known entry or recorded as new. It is then made current and connectable,
 * and the success fragment shows for two seconds before the naming fragment replaces it.
 */
package obvotor.thorley.androidroo.products.mamaroo.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.common.core.model.DeviceInfo;

import obvotor.thorley.androidroo.core.activities.MamaRooPuppetMasterActivity;
import obvotor.thorley.androidroo.products.mamaroo.fragments.MamaRooPairingTroubleshootFragment;
import obvotor.thorley.androidroo.products.mamaroo.fragments.MamaRooPressPairFragment;
import obvotor.thorley.androidroo.products.mamaroo.fragments.NameYourMamaRooFragment;
import obvotor.thorley.androidroo.products.mamaroo.fragments.PairingSuccessFragment;
import obvotor.thorley.com.androidroo.R;
import obvotor.thorley.com.fmbluetooth.devices.FmBluetoothManager;

/**
 * Pairs a mamaRoo ("productName"): the press-pair screen while the manager scans, the
 * troubleshooting screen on request, and once the swing pairs the success screen, then naming.
 */
public class MamaRooPairingActivity extends MamaRooPuppetMasterActivity
   implements MamaRooPressPairFragment.NotWorkingListener, FmBluetoothManager.PairingListener {
   /**
    * How long, in milliseconds, the success fragment stays before naming replaces it.
    */
   static final long SUCCESS_SCREEN_MS = 2000;

   /**
    * Main-thread handler for the delayed naming step; onDestroy clears it so it cannot swap
    * fragments after the activity is gone.
    */
   private final Handler handler = new Handler(Looper.getMainLooper());
   private String productName;
   /**
    * Set on pairing so that a later resume, for example after leaving during the success screen,
    * does not start scanning again.
    */
   private boolean paired;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.mama_roo_fragment_host);
      productName = getIntent().getStringExtra("productName");
      replaceFragment(MamaRooPressPairFragment.newInstance(productName, this));
   }

   @Override
   protected void onResume() {
      super.onResume();
      if (!paired) {
         bluetoothManager.startPairing(productName, this);
      }
   }

   @Override
   public void showNotWorkingView() {
      replaceFragment(new MamaRooPairingTroubleshootFragment());
   }

   @Override
   public void onPaired(String address) {
      paired = true;
      // The known entry for this product supplies the registration for a new device, so pairing
      // again keeps that registration.
      DeviceInfo known = getEventBus().getKnownDevice(productName);
      // Reusing an entry with the same address avoids recording a second device for that address.
      DeviceInfo device = findKnown(productName, address);
      if (device == null) {
         device = new DeviceInfo(productName, known == null ? null : known.getRegistration(), null,
            bluetoothManager.getFirmwareVersion(), address);
         getEventBus().addDevice(device);
      }
      getEventBus().setCurrentDevice(device);
      getEventBus().addConnectableDevice(device);
      replaceFragmentWithAnimation(new PairingSuccessFragment());
      handler.postDelayed(new Runnable() {
         @Override
         public void run() {
            replaceFragmentWithAnimation(NameYourMamaRooFragment.newInstance(true));
         }
      }, SUCCESS_SCREEN_MS);
   }

   private DeviceInfo findKnown(String key, String address) {
      // Known devices are listed per product key; a key with no list yields null and therefore no
      // match.
      List<DeviceInfo> devices = getEventBus().getKnownDevices().get(key);
      if (devices != null) {
         for (DeviceInfo device : devices) {
            if (address.equals(device.getAddress())) {
               return device;
            }
         }
      }
      return null;
   }

   @Override
   protected void onDestroy() {
      handler.removeCallbacksAndMessages(null);
      super.onDestroy();
   }
}
