package lib.bluetooth.core.sdk.interfaces.device;

/** Stand-in for the vendor BLE SDK's swing control interface. */
public interface SwingControls {
   void requestStatus();

   void setMotionSpeed(int motion, boolean on);

   void setPowered(boolean powered);

   void setPoweredAndRestore(boolean powered, String bluetoothAddress);

   void setSound(int soundType, boolean enabled);

   void setMotionOn(boolean motionOn);

   void setMotionMode(int motionMode);

   void setVolume(int volume);
}
