/*
 * Supplies the dashboard's per-call objects. The repository is built around the given realm
 * adapter, and the troubleshooting page is bound to the controller passed in at construction.
 */
package obvotor.thorley.androidroo.products.strollerx.dashboard;

import obvotor.thorley.androidroo.core.storage.FmRealmAdapter;
import obvotor.thorley.androidroo.products.strollerx.history.HistoryRepository;

/**
 * Provides the stroller dashboard's trip history and its troubleshooting page.
 */
public class DashboardModule {
   /**
    * The controller is handed to every troubleshooting page this module creates.
    */
   private final DashboardController controller;

   public DashboardModule(DashboardController controller) {
      this.controller = controller;
   }

   /**
    * A new repository is made on each call; there is no sharing.
    */
   HistoryRepository provideHistoryRepository(FmRealmAdapter realmAdapter) {
      return new HistoryRepository(realmAdapter);
   }

   MoxiDashboardTroubleshootingFragment provideTroubleshootingFragment() {
      return MoxiDashboardTroubleshootingFragment.create(controller);
   }
}
