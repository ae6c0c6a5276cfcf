/*
 * Stands for the device behind the remote's controls, so the controls can issue motion, sound,
 * volume and lock commands without knowing how they are sent.
 */
package lib.core.device.api.control.puppet;

/** What the remote's controls ask of the device. */
public interface PuppetController {
   boolean isLocked();

   void setMotion(int motionType, boolean on);

   void setMotionOn(boolean on);

   void setSpeed(int speed);

   void setSound(int soundType, boolean on);

   void setSoundOn(boolean on);

   void setVolume(int volume);

   void setLocked(boolean locked, String key);
}
