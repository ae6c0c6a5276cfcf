/*
 * Callback through which each parsed DeviceStatus is handed to interested code.
 */
package common.lib.device.protocol.listeners;

import common.lib.device.protocol.messages.DeviceStatus;

/**
 * Told of each car-seat status.
 */
public interface DeviceStatusListener {
   void onDeviceStatus(DeviceStatus status);
}
