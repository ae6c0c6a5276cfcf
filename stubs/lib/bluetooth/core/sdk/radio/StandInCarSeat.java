package lib.bluetooth.core.sdk.radio;

/**
 * Stand-in car seat (product "car seat") on the stand-in radio. It holds the seat's state, which
 * tests and the start set, and sends it as a status packet ('T', latch, level, tension, battery %,
 * mode, angle, tension, voltage, alert code, battery flag) when it connects, when the app writes
 * 'R', and every second while connected. Mode 0 = base not installed, 1 = no carrier,
 * 2 = carrier in; a fault state is any non-zero value.
 */
public class StandInCarSeat extends Peripheral {
   public int latchState;
   public int levelState;
   public int tensionState;
   public int batteryLevel = 90;
   public int mode = 2;
   public int angle = 45;
   public int tension = 60;
   public int voltage = 30;

   private final Runnable tick = new Runnable() {
      @Override
      public void run() {
         if (isConnected()) {
            sendStatus();
            getHandler().postDelayed(this, 1000);
         }
      }
   };

   public StandInCarSeat(String address) {
      super(address, "car seat");
   }

   @Override
   protected void onConnected() {
      getHandler().removeCallbacks(tick);
      getHandler().post(tick);
   }

   @Override
   protected void onWrite(byte[] data) {
      if (data.length > 0 && data[0] == 'R') {
         sendStatus();
      }
   }

   /** The alert code the seat raises: 1 latches, 2 level, 3 tension, 4 battery critical. */
   private int alertCode() {
      if (mode == 0) {
         return 0;
      }
      if (latchState != 0) {
         return 1;
      }
      if (levelState != 0) {
         return 2;
      }
      if (tensionState != 0) {
         return 3;
      }
      return batteryLevel <= 5 ? 4 : 0;
   }

   private void sendStatus() {
      send(new byte[]{'T', (byte) latchState, (byte) levelState, (byte) tensionState, (byte) batteryLevel,
            (byte) mode, (byte) angle, (byte) tension, (byte) voltage, (byte) alertCode(),
            (byte) (batteryLevel <= 20 ? 1 : 0)});
   }
}
