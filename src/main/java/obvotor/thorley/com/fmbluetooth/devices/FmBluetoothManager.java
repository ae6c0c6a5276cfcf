/*
 * A @Singleton that ties devices to peripherals by address. registerDevice binds a device to the
 * address connected at that moment, write chooses an address from the caller's context and sends
 * through BleRadio, and onPacket delivers incoming data to the devices bound to the sending
 * address. Pairing runs as a repeating scan on a main-looper handler. An activity's pause stops
 * the scan, and detaching an activity drops its devices.
 */
package obvotor.thorley.com.fmbluetooth.devices;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import lib.bluetooth.core.sdk.radio.BleRadio;
import lib.bluetooth.core.sdk.radio.Peripheral;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's Bluetooth manager: finds and connects peripherals through the SDK's radio, keeps the
 * registered devices, writes their packets to the peripheral each was registered for and routes
 * what a peripheral sends back to its devices. Activities report their lifecycle to it.
 */
@Singleton
public class FmBluetoothManager implements CommunicationLink, BleRadio.Receiver {
   /** Told when a peripheral of the product being paired is found and connected. */
   public interface PairingListener {
      void onPaired(String address);
   }

   private static final long SCAN_INTERVAL_MS = 500;

   private final List<BluetoothDevice> devices = new ArrayList<>();
   private final Map<BluetoothDevice, String> deviceAddresses = new HashMap<>();
   /**
    * Bound to the main looper, so scan passes and onPaired callbacks run on the UI thread.
    */
   private final Handler handler = new Handler(Looper.getMainLooper());
   private String connectedAddress;
   private Activity foregroundActivity;
   /**
    * The pending scan task, or null when no pairing is running; stopPairing removes it from the
    * handler.
    */
   private Runnable scan;

   @Inject
   public FmBluetoothManager() {
   }

   /** Devices registered now receive what the connected peripheral sends. */
   public void registerDevice(BluetoothDevice device) {
      if (!devices.contains(device)) {
         devices.add(device);
      }
      // Registering a device again rebinds it to the current address; with nothing connected it is
      // bound to null and receives no packets.
      deviceAddresses.put(device, connectedAddress);
   }

   public void unregisterDevice(BluetoothDevice device) {
      devices.remove(device);
      deviceAddresses.remove(device);
   }

   @Override
   public void write(Context context, byte[] data) {
      // For example, with connectedAddress "A" and a device of this context bound to "B", the data
      // goes to "B". If several devices match, the last in the list wins, and with no match the
      // data goes to "A".
      String address = connectedAddress;
      for (BluetoothDevice device : devices) {
         if (device.getContext() == context && deviceAddresses.get(device) != null) {
            address = deviceAddresses.get(device);
         }
      }
      // With no address at all, the data is dropped without an error.
      if (address != null) {
         BleRadio.write(address, data);
      }
   }

   @Override
   public void onPacket(String address, byte[] data) {
      // Iterates over a copy, so a device may register or unregister while data is being
      // delivered.
      for (BluetoothDevice device : new ArrayList<>(devices)) {
         if (address.equals(deviceAddresses.get(device))) {
            device.onDataReceived(data);
         }
      }
   }

   /** Connects the peripheral at the address; false when it is not in range. */
   public boolean connect(String address) {
      // connectedAddress changes only on success; a failed attempt keeps the previous one.
      if (BleRadio.connect(address, this)) {
         connectedAddress = address;
         return true;
      }
      return false;
   }

   public String getConnectedAddress() {
      return connectedAddress;
   }

   /** The firmware version the connected peripheral reports, or null. */
   public String getFirmwareVersion() {
      Peripheral peripheral = connectedAddress == null ? null : BleRadio.find(connectedAddress);
      return peripheral == null ? null : peripheral.getFirmwareVersion();
   }

   /**
    * Scans until a peripheral of the product advertises for pairing, then connects it and tells
    * the listener. The scan stops with stopPairing or when the activity that started it pauses.
    */
   public void startPairing(final String productName, final PairingListener listener) {
      // Only one scan runs at a time; a new call cancels the old one.
      stopPairing();
      scan = new Runnable() {
         @Override
         public void run() {
            for (Peripheral peripheral : BleRadio.scan()) {
               if (peripheral.isPairing() && peripheral.getProductName().equalsIgnoreCase(productName)
                   && connect(peripheral.getAddress())) {
                  // Cleared before the callback, so a stopPairing from the listener finds nothing
                  // to remove, and the scan is not posted again.
                  scan = null;
                  listener.onPaired(peripheral.getAddress());
                  return;
               }
            }
            handler.postDelayed(this, SCAN_INTERVAL_MS);
         }
      };
      // The first pass is posted rather than run inline, so startPairing returns before any
      // onPaired call.
      handler.post(scan);
   }

   public void stopPairing() {
      if (scan != null) {
         handler.removeCallbacks(scan);
         scan = null;
      }
   }

   public void resumeActivity(Activity activity) {
      foregroundActivity = activity;
   }

   public void pauseActivity(Activity activity) {
      // A pause from an activity that is no longer in front changes nothing.
      if (foregroundActivity == activity) {
         foregroundActivity = null;
         stopPairing();
      }
   }

   /** Drops the devices an activity registered; it attaches them again when it resumes. */
   public void detachActivity(Activity activity) {
      // Iterates over a copy, since unregisterDevice changes the list.
      for (BluetoothDevice device : new ArrayList<>(devices)) {
         if (device.getContext() == activity) {
            unregisterDevice(device);
         }
      }
   }
}
