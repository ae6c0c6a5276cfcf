package lib.bluetooth.core.sdk.logging;

import android.util.Log;

/** Stand-in for the vendor BLE SDK's logger: writes to the Android log. */
public final class BleLogger {
   private static final BleLogger INSTANCE = new BleLogger();

   public static BleLogger getInstance() {
      return INSTANCE;
   }

   public void log(String tag, String message) {
      Log.d(tag, message);
   }

   public void logMessage(String tag, String prefix, String message) {
      Log.d(tag, prefix + message);
   }
}
