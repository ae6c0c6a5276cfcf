/*
 * Builds the car-seat dashboard's graph and injects it into the dashboard activity. The builder
 * takes the dashboard module and the app-wide network graph, and both must be set before build:
 * the constructor takes method references on each at once, and a null receiver throws there. The
 * notifications and the alert store are kept once per component, so the activity's alerts and the
 * notifications share one store. The status service and the troubleshooting fragment are made anew
 * on each get.
 */
package obvotor.thorley.androidroo.products.ics.dashboard;

import dagger.internal.DoubleCheck;

import common.lib.data.alerts.AlertStore;

import obvotor.thorley.androidroo.http.modules.NetComponent;

import javax.inject.Provider;

/**
 * The car-seat dashboard's graph, wired from the module's and the app graph's factories: the
 * status upload service, the notifications and the troubleshooting screen.
 */
public final class ICSDashboardComponent {
   private final Provider<ICSDashboardStatusService> statusServiceProvider;
   private final Provider<ICSDashboardNotifications> notificationsProvider;
   private final Provider<ICSDashboardTroubleshootingFragment> troubleshootingFragmentProvider;
   private final Provider<AlertStore> alertStoreProvider;

   private ICSDashboardComponent(final Builder builder) {
      final ICSDashboardModule module = builder.module;
      statusServiceProvider = new ICSDashboardStatusService_Factory(builder.netComponent::getProductService, builder.netComponent::getRealmAdapter);
      // Assigned before the notifications provider, which receives this field as a constructor
      // argument; in the other order that argument would be null.
      alertStoreProvider = DoubleCheck.provider(module::provideAlertStore);
      notificationsProvider = DoubleCheck.provider(new ICSDashboardModule_ProvideNotificationsServiceFactory(module,
            module::provideChildrenRepository, module::provideInsiderService,
            () -> module.provideChildNotifications(alertStoreProvider.get()), alertStoreProvider));
      // Not wrapped in DoubleCheck, so each get makes a new fragment bound to the module's view.
      troubleshootingFragmentProvider = new ICSDashboardModule_ProvideTroubleshootingFragmentFactory(module);
   }

   public void inject(ICSDashboardActivity activity) {
      activity.statusService = statusServiceProvider.get();
      activity.notifications = notificationsProvider.get();
      activity.alerts = alertStoreProvider.get();
      // The activity gets the provider itself rather than a fragment, so it can ask for a fresh
      // fragment each time.
      activity.troubleshootingFragmentProvider = troubleshootingFragmentProvider;
   }

   public static final class Builder {
      private ICSDashboardModule module;
      private NetComponent netComponent;

      public Builder setModule(ICSDashboardModule module) {
         this.module = module;
         return this;
      }

      public Builder setNetComponent(NetComponent netComponent) {
         this.netComponent = netComponent;
         return this;
      }

      public ICSDashboardComponent build() {
         return new ICSDashboardComponent(this);
      }
   }
}
