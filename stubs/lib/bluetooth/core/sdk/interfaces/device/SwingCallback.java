package lib.bluetooth.core.sdk.interfaces.device;

import lib.bluetooth.core.sdk.model.AlertPayload;
import lib.bluetooth.core.sdk.model.DeviceEvent;

/** Stand-in for the vendor BLE SDK's swing callback: state, alerts and link events of a swing. */
public interface SwingCallback {
   void onAlert(int alertCode);

   void onStateChanged(AlertPayload state, boolean fromDevice);

   void onStateUpdated(AlertPayload state, boolean fromDevice);

   void onEvent(DeviceEvent event);
}
