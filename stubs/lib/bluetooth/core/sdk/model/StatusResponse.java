package lib.bluetooth.core.sdk.model;

/**
 * Stand-in for the vendor BLE SDK's status packet:
 * [2, light level (0 off, 1 low, 2 high), battery percent, battery state].
 * Battery states: 0 fine, 1 low, 2 very low, 3 replace soon, 4 replace.
 */
public class StatusResponse {
   public static final int BATTERY_LOW = 1;
   public static final int BATTERY_VERY_LOW = 2;
   public static final int BATTERY_REPLACE_SOON = 3;
   public static final int BATTERY_REPLACE = 4;

   private final byte[] data;

   public StatusResponse(byte[] data) {
      this.data = data;
   }

   private int at(int index) {
      return data.length > index ? data[index] & 0xFF : 0;
   }

   public int getLightLevel() {
      return at(1);
   }

   public int getBatteryLevel() {
      return at(2);
   }

   public int getBatteryState() {
      return at(3);
   }
}
