package lib.bluetooth.core.sdk.manager;

import android.content.Context;

import lib.bluetooth.core.sdk.model.packets.types.PacketEvent;
import obvotor.thorley.com.fmbluetooth.devices.CommunicationLink;

/**
 * Stand-in for the vendor BLE SDK's command manager: writes each packet event's bytes through the
 * app's link.
 */
public class BleCommandManager {
   private final CommunicationLink link;
   private final Context context;

   public BleCommandManager(CommunicationLink link, Context context) {
      this.link = link;
      this.context = context;
   }

   public void send(PacketEvent event) {
      link.write(context, event.toBytes());
   }
}
