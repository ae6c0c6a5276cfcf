/*
 * An immutable snapshot of one alert's stored values as AlertStore.alertFor reads them; to change
 * an alert, write through the store and read a new record.
 */
package common.lib.data.model;

/**
 * One stored alert: when it is (or was) due to show, 0 for never, and whether the user dismissed it.
 */
public class AlertRecord {
   private final String type;
   private final long shownAt;
   private final boolean dismissed;

   public AlertRecord(String type, long shownAt, boolean dismissed) {
      this.type = type;
      this.shownAt = shownAt;
      this.dismissed = dismissed;
   }

   public String getType() {
      return type;
   }

   public long getShownAt() {
      return shownAt;
   }

   public boolean isDismissed() {
      return dismissed;
   }
}
