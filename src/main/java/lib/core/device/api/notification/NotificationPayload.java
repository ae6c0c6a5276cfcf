/*
 * Combines a device payload and an app-side lock flag into one read-only view for the remote's
 * controls. Every getter except isLocked delegates straight to the wrapped payload, so those
 * values are read from it at each call rather than stored here.
 */
package lib.core.device.api.notification;

/**
 * The swing's state as the remote's controls see it: the device payload plus the app-side lock.
 */
public class NotificationPayload {
   protected final lib.bluetooth.core.sdk.model.AlertPayload state;
   protected final boolean locked;

   public NotificationPayload(lib.bluetooth.core.sdk.model.AlertPayload state, boolean locked) {
      this.state = state;
      this.locked = locked;
   }

   public boolean isLocked() {
      return locked;
   }

   public int getMotionType() {
      return state.getMotion();
   }

   public boolean isMotionOn() {
      return state.isMotionOn();
   }

   public int getSpeed() {
      return state.getSpeed();
   }

   public int getSoundType() {
      return state.getSound();
   }

   public boolean isSoundOn() {
      return state.isSoundOn();
   }

   public int getVolume() {
      return state.getVolume();
   }
}
