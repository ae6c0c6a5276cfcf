/*
 * Holds the single mutable light-level setting sent to the stroller; the constructor and the
 * setter store any int as given, with no range check.
 */
package obvotor.thorley.com.fmbluetooth.devices;

/**
 * The stroller's profile as the app sends it: its light level (0 off, 1 low, 2 high).
 */
public class Profile {
   private int lightLevel;

   public Profile(int lightLevel) {
      this.lightLevel = lightLevel;
   }

   public int getLightLevel() {
      return lightLevel;
   }

   public void setLightLevel(int lightLevel) {
      this.lightLevel = lightLevel;
   }
}
