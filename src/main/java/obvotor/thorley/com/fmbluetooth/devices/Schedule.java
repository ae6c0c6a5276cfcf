/*
 * Immutable pair of on and off hours for the stroller's lights; the constructor stores both as
 * given, with no range check and no required order between them.
 */
package obvotor.thorley.com.fmbluetooth.devices;

/**
 * The stroller's light schedule as the app sends it: the hours (0-23) its lights go on and off.
 */
public class Schedule {
   private final int lightsOnHour;
   private final int lightsOffHour;

   public Schedule(int lightsOnHour, int lightsOffHour) {
      this.lightsOnHour = lightsOnHour;
      this.lightsOffHour = lightsOffHour;
   }

   public int getLightsOnHour() {
      return lightsOnHour;
   }

   public int getLightsOffHour() {
      return lightsOffHour;
   }
}
