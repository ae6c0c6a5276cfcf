/*
 * Immutable holder of the single light level taken from the stroller's status; the constructor
 * accepts any int.
 */
package moxi.data.device.stroller.status;

/**
 * The stroller's light level as its status reports it: 0 off, 1 low, 2 high.
 */
public class LightStatus {
   private final int lightLevel;

   public LightStatus(int lightLevel) {
      this.lightLevel = lightLevel;
   }

   public int getLightLevel() {
      return lightLevel;
   }
}
