/*
 * Wraps the SDK AlertPayload for the views: the constructor hands the SDK state and the lock flag
 * to NotificationPayload. The getters either rename that class's accessors or read the timer and
 * vibration straight from the wrapped state.
 */
package shared.app.device.common.state;

import lib.core.device.api.notification.NotificationPayload;

/**
 * The payload under the names the views/controls set reads, with the timer and vibration.
 */
public class AlertPayload extends NotificationPayload {
   public AlertPayload(lib.bluetooth.core.sdk.model.AlertPayload state, boolean locked) {
      super(state, locked);
   }

   public int getMotion() {
      return getMotionType();
   }

   public int getSound() {
      return getSoundType();
   }

   /** True while the controls are locked. */
   public boolean isActive() {
      return isLocked();
   }

   public int getVibration() {
      return state.getVibration();
   }

   public int getTimerSeconds() {
      return state.getTimerSeconds();
   }

   public boolean isTimerOn() {
      return state.isUserTimerOn();
   }
}
