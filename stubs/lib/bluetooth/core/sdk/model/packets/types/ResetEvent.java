package lib.bluetooth.core.sdk.model.packets.types;

/**
 * Stand-in for the vendor BLE SDK packet that asks the peripheral to go back to its factory settings.
 */
public class ResetEvent extends PacketEvent {
   @Override
   public byte[] toBytes() {
      return new byte[]{RESET};
   }
}
