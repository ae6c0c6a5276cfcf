/*
 * A Realm-stored trip record keyed by a random UUID string. The trip type is stored as its enum
 * name in a plain String field and turned back into TripType with valueOf when read. Realm needs
 * the no-argument constructor.
 */
package moxi.data.history.stroller.model.trips.circles;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

/**
 * One trip of a stroller, stored per device address; the dashboard draws each as a circle.
 */
public class HistoryCircle extends RealmObject {
   @PrimaryKey
   private String id;
   private String deviceAddress;
   private String tripType;

   public enum TripType {
      JAUNT, OUTING, ADVENTURE, OTHER
   }

   public HistoryCircle() {
   }

   public HistoryCircle(String deviceAddress, TripType tripType) {
      // A new random UUID for each trip, so recording the same trip twice creates two separate
      // records.
      this.id = UUID.randomUUID().toString();
      this.deviceAddress = deviceAddress;
      this.tripType = tripType.name();
   }

   public TripType getTripType() {
      return TripType.valueOf(tripType);
   }
}
