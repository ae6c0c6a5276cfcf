/*
 * Looks up the stroller's stored trip circles in Realm by device address, either all of them or
 * only those of one trip type. Each call starts a new query on the adapter's Realm, so nothing is
 * cached here.
 */
package obvotor.thorley.androidroo.products.strollerx.history;

import moxi.data.history.stroller.model.trips.circles.HistoryCircle;
import obvotor.thorley.androidroo.core.storage.FmRealmAdapter;

import java.util.List;

/**
 * The trip history of each stroller, read from the app's Realm store.
 */
public class HistoryRepository {
   private final FmRealmAdapter realmAdapter;

   public HistoryRepository(FmRealmAdapter realmAdapter) {
      this.realmAdapter = realmAdapter;
   }

   public List<HistoryCircle> getCircles(String deviceAddress) {
      return realmAdapter.getRealm().where(HistoryCircle.class).equalTo("deviceAddress", deviceAddress).findAll();
   }

   public List<HistoryCircle> getCirclesOfType(String deviceAddress, HistoryCircle.TripType type) {
      // The trip type is matched by the enum's name, so a circle stored with "OUTING" matches
      // TripType.OUTING.
      return realmAdapter.getRealm().where(HistoryCircle.class).equalTo("deviceAddress", deviceAddress)
            .equalTo("tripType", type.name()).findAll();
   }
}
