/*
 * Supplies the parts of the dashboard graph, each made from the view, context and account service
 * given at construction; the component decides which of them are kept once.
 */
package obvotor.thorley.androidroo.products.ics.dashboard;

import android.content.Context;

import common.lib.data.alerts.AlertStore;

import obvotor.thorley.androidroo.http.apis.ObvoTorInsiderService;
import obvotor.thorley.androidroo.products.ics.child_sizing.ICSChildNotifications;
import obvotor.thorley.androidroo.products.ics.child_sizing.ICSChildrenRepository;

/**
 * What the car-seat dashboard's graph needs beyond the app-wide one: the dashboard view, the
 * child and alert stores and the account service.
 */
public class ICSDashboardModule {
   private final ICSDashboardContract.View view;
   private final Context context;
   private final ObvoTorInsiderService insiderService;

   public ICSDashboardModule(ICSDashboardContract.View view, Context context, ObvoTorInsiderService insiderService) {
      this.view = view;
      this.context = context;
      this.insiderService = insiderService;
   }

   /**
    * The insider service arrives as a parameter, but the component fills it from
    * provideInsiderService, so it is the constructor's instance.
    */
   ICSDashboardNotifications provideNotificationsService(ICSChildrenRepository childrenRepository, ObvoTorInsiderService insiderService, ICSChildNotifications childNotifications, AlertStore alerts) {
      return new ICSDashboardNotifications(alerts, view, childrenRepository, insiderService, childNotifications);
   }

   /**
    * Each call makes a new fragment bound to this module's view.
    */
   ICSDashboardTroubleshootingFragment provideTroubleshootingFragment() {
      return ICSDashboardTroubleshootingFragment.newInstance(view);
   }

   ICSChildrenRepository provideChildrenRepository() {
      // A new repository on every call; this method does not cache it.
      return new ICSChildrenRepository(context);
   }

   ObvoTorInsiderService provideInsiderService() {
      return insiderService;
   }

   AlertStore provideAlertStore() {
      // A new store on every call; the component wraps it so that one store serves both the
      // activity and the notifications.
      return new AlertStore(context);
   }

   ICSChildNotifications provideChildNotifications(AlertStore alerts) {
      return new ICSChildNotifications(alerts);
   }
}
