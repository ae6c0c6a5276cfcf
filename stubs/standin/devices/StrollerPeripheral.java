package standin.devices;

import lib.bluetooth.core.sdk.radio.Peripheral;

/**
 * Stand-in stroller (product key "Moxi") on the stand-in BLE radio. It keeps its light level
 * and battery, and answers the app's packets as the SDK stand-in's packet types lay them out:
 * a status request (1) with a status [2, light, battery %, battery state]; a profile (3, light)
 * with an ack [7, command].
 */
public class StrollerPeripheral extends Peripheral {
   private int lightLevel;
   private int batteryPercent = 80;
   private int batteryState;

   public StrollerPeripheral(String address) {
      super(address, "Moxi");
   }

   /** Sets the battery it reports (state: 0 fine, 1 low, 2 very low, 3 replace soon, 4 replace). */
   public void setBattery(int percent, int state) {
      batteryPercent = percent;
      batteryState = state;
   }

   public int getLightLevel() {
      return lightLevel;
   }

   @Override
   protected void onWrite(byte[] data) {
      if (data.length == 0) {
         return;
      }
      switch (data[0]) {
         case 1:
            send(new byte[]{2, (byte) lightLevel, (byte) batteryPercent, (byte) batteryState});
            return;
         case 3:
            lightLevel = data[1];
            break;
         default:
            return;
      }
      send(new byte[]{7, data[0]});
   }
}
