package lib.bluetooth.core.sdk.interfaces;

/** Stand-in for the vendor BLE SDK's interface: takes the packets a device sends. */
public interface DeviceDataHandler {
   void onDataReceived(byte[] data);
}
