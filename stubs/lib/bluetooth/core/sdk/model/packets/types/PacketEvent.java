package lib.bluetooth.core.sdk.model.packets.types;

/**
 * Stand-in for the vendor BLE SDK's outgoing packet: a command byte and its arguments. The stand-in
 * protocol's command bytes are listed here; a peripheral answers 2 (status) or 7 (ack).
 */
public abstract class PacketEvent {
   public static final byte STATUS_REQUEST = 1;
   public static final byte PROFILE = 3;
   public static final byte SCHEDULE = 4;
   public static final byte TIMER = 5;
   public static final byte RESET = 6;

   public abstract byte[] toBytes();
}
