package lib.bluetooth.core.sdk.radio;

/**
 * Stand-in mamaRoo swing (product key "mamaRoo" unless given): applies each 'C' command it is
 * written, answers every write with one 'A' ack carrying its whole state, and sends an 'S'
 * status every second while its timer runs. Packet layout: lib.bluetooth.core.sdk.model.AlertPayload.
 */
public class SwingPeripheral extends Peripheral {
   protected final byte[] state = {'S', 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0};
   private final String firmwareVersion;
   private int remainingSeconds;

   private final Runnable tick = new Runnable() {
      @Override
      public void run() {
         remainingSeconds--;
         if (remainingSeconds <= 0) {
            stopTimer();
            state[5] = 0;
            state[6] = 0;
         } else {
            setSeconds();
            getHandler().postDelayed(this, 1000);
         }
         report('S');
      }
   };

   public SwingPeripheral(String address) {
      this(address, "mamaRoo", "4.0.1");
   }

   public SwingPeripheral(String address, String productName, String firmwareVersion) {
      super(address, productName);
      this.firmwareVersion = firmwareVersion;
   }

   @Override
   public String getFirmwareVersion() {
      return firmwareVersion;
   }

   /** The state byte at an AlertPayload index (tests read what the swing was told). */
   public int get(int index) {
      return state[index] & 0xff;
   }

   @Override
   protected void onWrite(byte[] data) {
      if (data.length >= 2 && data[0] == 'C') {
         apply(data[1], data.length > 2 ? data[2] & 0xff : 0);
      }
      report('A');
   }

   protected void apply(int command, int value) {
      switch (command) {
         case 1:
            state[1] = (byte) value;
            if (value == 0) {
               state[5] = 0;
               state[6] = 0;
               stopTimer();
            }
            break;
         case 2: state[5] = (byte) value; break;
         case 3: state[6] = (byte) value; break;
         case 4: state[2] = (byte) value; break;
         case 5: state[4] = (byte) value; break;
         case 6: state[3] = (byte) value; break;
         case 7: state[7] = (byte) value; break;
         case 10:
            stopTimer();
            state[8] = (byte) value;
            if (value > 0) {
               state[9] = 1;
               remainingSeconds = value * 60;
               setSeconds();
               getHandler().postDelayed(tick, 1000);
            }
            break;
         case 11: state[12] = (byte) value; break;
         default: break;
      }
   }

   private void stopTimer() {
      getHandler().removeCallbacks(tick);
      remainingSeconds = 0;
      state[8] = 0;
      state[9] = 0;
      setSeconds();
   }

   private void setSeconds() {
      state[10] = (byte) (remainingSeconds >> 8);
      state[11] = (byte) remainingSeconds;
   }

   protected void report(char kind) {
      byte[] packet = state.clone();
      packet[0] = (byte) kind;
      send(packet);
   }
}
