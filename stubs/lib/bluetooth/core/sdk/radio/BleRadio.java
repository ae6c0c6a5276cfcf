package lib.bluetooth.core.sdk.radio;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vendor BLE SDK's radio layer. No radio runs here: stand-in peripherals
 * (see Peripheral) are installed in-process by the tests and the start, and the app's
 * FmBluetoothManager scans, connects and writes through this class.
 */
public final class BleRadio {
   /** Receives what a connected peripheral sends. */
   public interface Receiver {
      void onPacket(String address, byte[] data);
   }

   private static final List<Peripheral> installed = new ArrayList<>();

   private BleRadio() {
   }

   public static synchronized void install(Peripheral peripheral) {
      installed.remove(peripheral);
      installed.add(peripheral);
   }

   public static synchronized void uninstall(Peripheral peripheral) {
      installed.remove(peripheral);
      peripheral.disconnect();
   }

   /** Removes every installed peripheral (tests call it between cases). */
   public static synchronized void reset() {
      for (Peripheral peripheral : new ArrayList<>(installed)) {
         uninstall(peripheral);
      }
   }

   /** The peripherals in range now, each as it advertises itself. */
   public static synchronized List<Peripheral> scan() {
      return new ArrayList<>(installed);
   }

   public static synchronized Peripheral find(String address) {
      for (Peripheral peripheral : installed) {
         if (peripheral.getAddress().equals(address)) {
            return peripheral;
         }
      }
      return null;
   }

   /** Connects to the peripheral at the address; false when none is in range. */
   public static boolean connect(String address, Receiver receiver) {
      Peripheral peripheral = find(address);
      if (peripheral == null) {
         return false;
      }
      peripheral.connect(receiver);
      return true;
   }

   /** Writes a packet to a connected peripheral; false when it is gone or not connected. */
   public static boolean write(String address, byte[] data) {
      Peripheral peripheral = find(address);
      if (peripheral == null || !peripheral.isConnected()) {
         return false;
      }
      peripheral.onWrite(data.clone());
      return true;
   }
}
