package lib.bluetooth.core.sdk.model.packets.types;

/**
 * Stand-in for the vendor BLE SDK packet that sets the peripheral's timer, in minutes (two bytes,
 * high first).
 */
public class TimerEvent extends PacketEvent {
   private final int minutes;

   public TimerEvent(int minutes) {
      this.minutes = minutes;
   }

   @Override
   public byte[] toBytes() {
      return new byte[]{TIMER, (byte) (minutes >> 8), (byte) minutes};
   }
}
