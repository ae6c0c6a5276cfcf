/*
 * Adapts SwingDevice to the DeviceControls interface by forwarding each control call to one
 * inherited SwingDevice command. It also exposes the inherited state object to callers.
 */
package obvotor.thorley.com.fmbluetooth.devices;

import android.content.Context;

import lib.bluetooth.core.sdk.interfaces.device.SwingCallback;
import lib.bluetooth.core.sdk.model.AlertPayload;
import shared.app.device.common.control.api.DeviceControls;

/**
 * The swing as the remote's controls drive it: maps the control calls onto SwingDevice's commands
 * and keeps the lock, which lives in the app only.
 */
public class ObvoTorDevice extends SwingDevice implements DeviceControls {
   /**
    * Starts false on every new instance and only setLocked changes it, so a fresh device object
    * always begins unlocked.
    */
   private boolean locked;

   public ObvoTorDevice(Context context, CommunicationLink communicationLink, SwingCallback callback) {
      super(context, communicationLink, callback);
   }

   /**
    * Returns the reference held in the inherited state field, not a copy, so callers see later
    * changes to that object.
    */
   public AlertPayload getState() {
      return state;
   }

   @Override
   public boolean isLocked() {
      return locked;
   }

   /** No command goes to the swing; the state goes out again so the controls show the lock. */
   @Override
   public void setLocked(boolean locked, String key) {
      // The key argument is not used here; only the flag changes before the state is resent.
      this.locked = locked;
      sendState(state, true);
   }

   @Override
   public void setMotion(int motionType, boolean on) {
      setMotionSpeed(motionType, on);
   }

   @Override
   public void setSpeed(int speed) {
      setMotionMode(speed);
   }

   @Override
   public void setSoundOn(boolean on) {
      setPowered(on);
   }
}
