/*
 * Wraps the paired car seat as a BluetoothDevice. attach picks an address, makes sure the manager
 * is connected to it, registers a new device through connect and asks for a first status. Incoming
 * packets whose first byte is the status type become DeviceStatus objects for the listener, and
 * all other packets and events are dropped. A screen gets the device from attach and later calls
 * requestStatus.
 */
package obvotor.thorley.androidroo.products.ics.dashboard;

import android.content.Context;

import app.common.ConnectionManager;
import app.common.core.model.DeviceInfo;

import common.lib.device.protocol.listeners.DeviceStatusListener;
import common.lib.device.protocol.messages.DeviceStatus;

import lib.bluetooth.core.sdk.model.DeviceEvent;

import obvotor.thorley.com.fmbluetooth.devices.BluetoothDevice;
import obvotor.thorley.com.fmbluetooth.devices.FmBluetoothManager;

/**
 * The paired car seat as a screen sees it: its status packets go to the listener, and
 * requestStatus asks it for one.
 */
public class ICSCarSeatDevice extends BluetoothDevice {
   /**
    * The whole status request is this single byte.
    */
   public static final byte REQUEST_STATUS = 'R';

   private final DeviceStatusListener listener;

   public ICSCarSeatDevice(Context context, FmBluetoothManager manager, DeviceStatusListener listener) {
      super(context, manager);
      this.listener = listener;
   }

   /**
    * Connects the current car seat, else the first known one (or keeps the connected one), and
    * registers a device for the screen; null when no car seat is in range.
    */
   public static ICSCarSeatDevice attach(Context context, FmBluetoothManager manager, DeviceStatusListener listener) {
      // A device matched by product id is preferred over the known one, and the manager's
      // connected address is used only when neither exists.
      DeviceInfo known = ConnectionManager.getInstance().findDeviceByProductId("car seat");
      if (known == null) {
         known = ConnectionManager.getInstance().getKnownDevice("car seat");
      }
      String address = known != null ? known.getAddress() : manager.getConnectedAddress();
      // Because of short-circuiting, connect is tried only when the address differs from the one
      // already connected; a failed connect returns null.
      if (address == null || !(address.equals(manager.getConnectedAddress()) || manager.connect(address))) {
         return null;
      }
      ICSCarSeatDevice device = new ICSCarSeatDevice(context, manager, listener);
      device.connect();
      // Asked right after registering, so the first answer can reach the listener straight away.
      device.requestStatus();
      return device;
   }

   public void requestStatus() {
      communicationLink.write(getContext(), new byte[]{REQUEST_STATUS});
   }

   @Override
   public void onDataReceived(byte[] data) {
      // Null, empty or other-typed packets are ignored, so the listener only ever sees status
      // messages.
      if (data != null && data.length > 0 && data[0] == DeviceStatus.TYPE) {
         listener.onDeviceStatus(new DeviceStatus(data));
      }
   }

   @Override
   public void forwardEvent(DeviceEvent event) {
   }
}
