/*
 * Exercises ObvoTorDevice and FmBluetoothManager directly, without any screen. One test feeds raw
 * packets into a device to check how status and acknowledgement packets are applied while writes
 * are outstanding; the other connects two swings through one manager to check that writes reach
 * only their own swing and stop being answered once the activity is detached. Alerts arrive
 * through a shared callback that records the last code in alert, and the callback's other methods
 * are ignored.
 */
package obvotor.thorley.com.fmbluetooth.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import lib.bluetooth.core.sdk.interfaces.device.SwingCallback;
import lib.bluetooth.core.sdk.model.AlertPayload;
import lib.bluetooth.core.sdk.model.DeviceEvent;
import lib.bluetooth.core.sdk.radio.BleRadio;
import lib.bluetooth.core.sdk.radio.SwingPeripheral;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwingProtocolTest {
   /**
    * One manager per test, shared by every device that test attaches.
    */
   private final FmBluetoothManager manager = new FmBluetoothManager();
   private int alert;

   private final SwingCallback callback = new SwingCallback() {
      public void onAlert(int code) { alert = code; }
      public void onStateChanged(AlertPayload state, boolean fromDevice) { }
      public void onStateUpdated(AlertPayload state, boolean fromDevice) { }
      public void onEvent(DeviceEvent event) { }
   };

   @After
   public void tearDown() {
      BleRadio.reset();
   }

   /**
    * Each call installs a new SwingPeripheral at the address and requires the manager to connect
    * to it before the device is created and attached with the callback.
    */
   private ObvoTorDevice attach(Context context, String address) {
      SwingPeripheral swing = new SwingPeripheral(address);
      BleRadio.install(swing);
      assertTrue(manager.connect(address));
      ObvoTorDevice device = new ObvoTorDevice(context, manager, callback);
      device.attach(callback);
      return device;
   }

   private static byte[] packet(char kind, int volume, int alertCode) {
      // Fourteen bytes: the kind letter first, the volume at index 7 and the alert code at index
      // 13, with the remaining bytes the same in every packet.
      return new byte[]{(byte) kind, 1, 1, 1, 1, 0, 1, (byte) volume, 0, 0, 0, 0, 0, (byte) alertCode};
   }

   private void idle() {
      shadowOf(Looper.getMainLooper()).idle();
   }

   @Test
   public void statusesAreHeldWhileAcksAreOutstandingAndTheSeventhIsApplied() {
      ObvoTorDevice device = new ObvoTorDevice(RuntimeEnvironment.getApplication(), manager, callback);
      // Even without a connection the write counts as outstanding, so the status that follows is
      // held and volume stays 3, while the ack after it is applied and brings volume 4.
      device.setVolume(3);
      device.onDataReceived(packet('S', 5, 0));
      assertEquals(3, device.getState().getVolume());
      device.onDataReceived(packet('A', 4, 0));
      assertEquals(4, device.getState().getVolume());

      device.setVolume(2);
      // Six statuses are held while the write of 2 is unacknowledged, so volume stays 2; the
      // seventh is applied anyway, giving volume 5 and passing alert code 7 to the callback.
      for (int i = 0; i < 6; i++) {
         device.onDataReceived(packet('S', 5, 0));
      }
      assertEquals(2, device.getState().getVolume());
      device.onDataReceived(packet('S', 5, 7));
      assertEquals(5, device.getState().getVolume());
      assertEquals(7, alert);
      // The late ack and one more status bring the count of expected acks back to 0.
      device.onDataReceived(packet('A', 5, 0));
      device.onDataReceived(packet('S', 5, 0));
      assertEquals(0, device.expectedAckCount);
   }

   @Test
   public void packetsGoOnlyToTheDevicesOfTheirSwingUntilTheActivityDetaches() {
      // The first device gets an activity as its context and the second a ContextWrapper around
      // the application, so detaching the activity can concern only the first.
      Activity activity = Robolectric.buildActivity(Activity.class).create().get();
      ObvoTorDevice first = attach(activity, "MR-1");
      ObvoTorDevice second = attach(new ContextWrapper(RuntimeEnvironment.getApplication()), "MR-2");
      first.setVolume(4);
      idle();
      assertEquals(4, ((SwingPeripheral) BleRadio.find("MR-1")).get(7));
      assertEquals(0, ((SwingPeripheral) BleRadio.find("MR-2")).get(7));
      assertEquals(0, second.getState().getVolume());

      // The earlier write of 4 was answered, so the 1 left afterwards is the write of 5, which
      // gets no ack once the activity is detached.
      manager.detachActivity(activity);
      first.setVolume(5);
      idle();
      assertEquals(1, first.expectedAckCount);
   }
}
