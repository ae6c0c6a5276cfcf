/*
 * The base of a device model, keeping the link and context it was built with. Subclasses handle
 * incoming packets and events, and connect registers the device with the link.
 */
package obvotor.thorley.com.fmbluetooth.devices;

import android.content.Context;

import lib.bluetooth.core.sdk.model.DeviceEvent;
import lib.bluetooth.core.sdk.model.StatusListener;

/**
 * App-side model of one connected peripheral: FmBluetoothManager hands it the packets and events
 * of the peripheral it was registered for.
 */
public abstract class BluetoothDevice {
   /**
    * transient keeps the link, the listener and the context out of Java serialization.
    */
   protected transient CommunicationLink communicationLink;
   protected int expectedAckCount;
   protected int statusesReceivedPriorToAck;
   protected transient StatusListener statusListener;
   private transient Context context;

   public BluetoothDevice(Context context, CommunicationLink communicationLink) {
      this.context = context;
      this.communicationLink = communicationLink;
   }

   public Context getContext() {
      return context;
   }

   public abstract void onDataReceived(byte[] data);

   public abstract void forwardEvent(DeviceEvent event);

   /**
    * Requires the link to be an FmBluetoothManager; registering binds the device to whatever
    * address that manager is connected to at the time.
    */
   public void connect() {
      ((FmBluetoothManager) communicationLink).registerDevice(this);
   }
}
