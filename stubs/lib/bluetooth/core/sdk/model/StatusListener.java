package lib.bluetooth.core.sdk.model;

import lib.bluetooth.core.sdk.interfaces.DeviceDataHandler;

/**
 * Stand-in for the vendor BLE SDK's status listener: it only holds the device's data handler.
 */
public class StatusListener {
   private final DeviceDataHandler handler;

   public StatusListener(DeviceDataHandler handler, Object options) {
      this.handler = handler;
   }
}
