package lib.bluetooth.core.sdk.model.packets.types;

/**
 * Stand-in for the vendor BLE SDK packet that asks the peripheral for its status.
 */
public class StatusRequestEvent extends PacketEvent {
   @Override
   public byte[] toBytes() {
      return new byte[]{STATUS_REQUEST};
   }
}
