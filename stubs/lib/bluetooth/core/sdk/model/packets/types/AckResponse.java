package lib.bluetooth.core.sdk.model.packets.types;

/**
 * Stand-in for the vendor BLE SDK's ack packet: [7, command byte acknowledged].
 */
public class AckResponse {
   private final byte[] data;

   public AckResponse(byte[] data) {
      this.data = data;
   }
}
