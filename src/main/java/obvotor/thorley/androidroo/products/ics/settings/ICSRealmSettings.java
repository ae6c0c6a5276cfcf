/*
 * Realm row keyed by a seat's uuid that holds when its status was last uploaded; lastReported
 * stays null until it is first set.
 */
package obvotor.thorley.androidroo.products.ics.settings;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Stored settings of one car seat, by its uuid: when its status was last uploaded.
 */
public class ICSRealmSettings extends RealmObject {
   /**
    * Primary key, so each seat has a single settings row.
    */
   @PrimaryKey
   private String uuid;

   private Date lastReported;

   public String getUuid() {
      return uuid;
   }

   public void setUuid(String uuid) {
      this.uuid = uuid;
   }

   public Date getLastReported() {
      return lastReported;
   }

   public void setLastReported(Date lastReported) {
      this.lastReported = lastReported;
   }
}
