package standin.devices;

import lib.bluetooth.core.sdk.radio.Peripheral;

/**
 * Stand-in for the sleep swing (the "mamaRoo sleep" device), a plain device replacement installed
 * in-process with BleRadio.install. It answers the swing's 'C' commands as SwingDevice expects:
 * each command is applied to its state and answered with one ack ('A' plus the whole state), and
 * 'C',9 reports the state. Packet: [0] 'S'/'A', [1] power, [2] motion, [3] speed, [4] sound,
 * [5] motion on, [6] sound on, [7] volume, [8] timer minutes, [9] timer on, [10-11] seconds left,
 * [12] vibration, [13] alert code. The timer runs in the app; the swing keeps what it was sent.
 */
public class SleepSwingPeripheral extends Peripheral {
   private final byte[] state = {'S', 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0};

   public SleepSwingPeripheral(String address) {
      super(address, "mamaRoo sleep");
   }

   /** The value at a packet index (1-13), as the app last set it. */
   public synchronized int get(int index) {
      return state[index] & 0xFF;
   }

   @Override
   protected synchronized void onWrite(byte[] data) {
      if (data.length < 2 || data[0] != 'C') {
         return;
      }
      int param = data.length > 2 ? data[2] & 0xFF : 0;
      switch (data[1]) {
         case 1:
            state[1] = (byte) param;
            if (param == 0) {
               state[5] = state[6] = state[8] = state[9] = state[10] = state[11] = 0;
            }
            break;
         case 2: state[5] = (byte) param; break;
         case 3: state[6] = (byte) param; break;
         case 4: state[2] = (byte) param; break;
         case 5: state[4] = (byte) param; break;
         case 6: state[3] = (byte) param; break;
         case 7: state[7] = (byte) param; break;
         case 10:
            state[8] = (byte) param;
            state[9] = (byte) (param > 0 ? 1 : 0);
            state[10] = (byte) ((param * 60) >> 8);
            state[11] = (byte) (param * 60);
            break;
         case 11: state[12] = (byte) param; break;
         default: break;
      }
      byte[] ack = state.clone();
      ack[0] = 'A';
      send(ack);
   }
}
