package lib.bluetooth.core.sdk.interfaces.device;

import lib.bluetooth.core.sdk.model.StatusResponse;
import lib.bluetooth.core.sdk.model.packets.types.AckResponse;

/**
 * Stand-in for the vendor BLE SDK's status callback: what a device controller hands on from its
 * peripheral (link event payloads, status packets, acks).
 */
public interface StatusHandler {
   void onEvent(byte[] payload);

   void onStatus(StatusResponse status, boolean fromDevice);

   void onResponse(AckResponse ack);
}
