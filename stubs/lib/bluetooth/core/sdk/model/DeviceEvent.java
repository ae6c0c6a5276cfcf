package lib.bluetooth.core.sdk.model;

/**
 * Stand-in for the vendor BLE SDK's link event: a raw payload that FmBluetoothManager hands to
 * the device's forwardEvent.
 */
public class DeviceEvent {
   private final byte[] payload;

   public DeviceEvent(byte[] payload) {
      this.payload = payload;
   }

   public byte[] getPayload() {
      return payload;
   }
}
