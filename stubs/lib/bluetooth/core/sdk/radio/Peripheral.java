package lib.bluetooth.core.sdk.radio;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for a BLE peripheral as the vendor SDK sees it: the base of every stand-in device
 * (swing, sleep swing, car seat, stroller). A subclass answers onWrite by calling send(), which
 * delivers the packet on the main looper after the write has returned, as a radio would.
 */
public abstract class Peripheral {
   private final String address;
   private final String productName;
   private boolean pairing = true;
   private BleRadio.Receiver receiver;
   private Handler handler;

   protected Peripheral(String address, String productName) {
      this.address = address;
      this.productName = productName;
   }

   public String getAddress() {
      return address;
   }

   /** The product key it advertises, e.g. "mamaRoo". */
   public String getProductName() {
      return productName;
   }

   /** True while it advertises for pairing (its pair button was pressed). */
   public boolean isPairing() {
      return pairing;
   }

   public void setPairing(boolean pairing) {
      this.pairing = pairing;
   }

   public boolean isConnected() {
      return receiver != null;
   }

   void connect(BleRadio.Receiver receiver) {
      this.receiver = receiver;
      onConnected();
   }

   void disconnect() {
      receiver = null;
   }

   protected void onConnected() {
   }

   /** A packet the app wrote. */
   protected abstract void onWrite(byte[] data);

   /** Sends a packet to the app, posted on the main looper. */
   protected void send(final byte[] packet) {
      getHandler().post(new Runnable() {
         @Override
         public void run() {
            BleRadio.Receiver target = receiver;
            if (target != null) {
               target.onPacket(address, packet);
            }
         }
      });
   }

   protected Handler getHandler() {
      if (handler == null) {
         handler = new Handler(Looper.getMainLooper());
      }
      return handler;
   }
}
