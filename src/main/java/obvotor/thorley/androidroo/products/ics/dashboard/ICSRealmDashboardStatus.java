/*
 * Realm row for a car seat's sensor status: three state codes, battery level, mode, angle, tension
 * and voltage. It is keyed by uuid, so each seat has at most one row. The fields have only
 * getters, so the nested builder is the only way to set them.
 */
package obvotor.thorley.androidroo.products.ics.dashboard;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A car seat's last dashboard status, one row per seat uuid; also the body that
 * ICSProductService.saveStatus uploads and the server echoes back.
 */
public class ICSRealmDashboardStatus extends RealmObject {

   @PrimaryKey
   private String uuid;
   private int latchState;
   private int levelState;
   private int tensionState;
   private int batteryLevel;
   private int mode;
   private int angle;
   private int tension;
   private int voltage;

   public String getUuid() { return uuid; }
   public int getLatchState() { return latchState; }
   public int getLevelState() { return levelState; }
   public int getTensionState() { return tensionState; }
   public int getBatteryLevel() { return batteryLevel; }
   public int getMode() { return mode; }
   public int getAngle() { return angle; }
   public int getTension() { return tension; }
   public int getVoltage() { return voltage; }

   /**
    * Writes straight into a single instance, and build returns that same instance, so setters
    * called after build still change it; use one builder per status.
    */
   public static class Builder {
      /**
       * Fields that are never set keep the Java defaults: 0 for the ints and null for the uuid.
       */
      private final ICSRealmDashboardStatus status = new ICSRealmDashboardStatus();

      public Builder uuid(String uuid) { status.uuid = uuid; return this; }
      public Builder latchState(int latchState) { status.latchState = latchState; return this; }
      public Builder levelState(int levelState) { status.levelState = levelState; return this; }
      public Builder tensionState(int tensionState) { status.tensionState = tensionState; return this; }
      public Builder batteryLevel(int batteryLevel) { status.batteryLevel = batteryLevel; return this; }
      public Builder mode(int mode) { status.mode = mode; return this; }
      public Builder angle(int angle) { status.angle = angle; return this; }
      public Builder tension(int tension) { status.tension = tension; return this; }
      public Builder voltage(int voltage) { status.voltage = voltage; return this; }

      public ICSRealmDashboardStatus build() { return status; }
   }
}
