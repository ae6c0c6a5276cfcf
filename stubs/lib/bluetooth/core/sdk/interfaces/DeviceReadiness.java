package lib.bluetooth.core.sdk.interfaces;

/** Stand-in for the vendor BLE SDK's interface: whether a device is ready for commands. */
public interface DeviceReadiness {
   boolean isReady();
}
