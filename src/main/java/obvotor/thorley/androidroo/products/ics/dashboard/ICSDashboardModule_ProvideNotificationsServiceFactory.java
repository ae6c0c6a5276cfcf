/*
 * Builds the dashboard notification helper for dependency injection: each get() call pulls one
 * value from each of the four providers, passes them to the module's provideNotificationsService
 * and returns what the module builds. Nothing is cached here, so every get() call asks the module
 * for a new object.
 */
package obvotor.thorley.androidroo.products.ics.dashboard;

import dagger.internal.Preconditions;


import common.lib.data.alerts.AlertStore;

import dagger.internal.Factory;

import obvotor.thorley.androidroo.http.apis.ObvoTorInsiderService;
import obvotor.thorley.androidroo.products.ics.child_sizing.ICSChildNotifications;
import obvotor.thorley.androidroo.products.ics.child_sizing.ICSChildrenRepository;

import javax.inject.Provider;

public final class ICSDashboardModule_ProvideNotificationsServiceFactory implements Factory<ICSDashboardNotifications> {
  private final ICSDashboardModule module;
  
  private final Provider<ICSChildrenRepository> childrenRepositoryProvider;
  
  private final Provider<ObvoTorInsiderService> insiderServiceProvider;
  
  private final Provider<ICSChildNotifications> childNotificationsProvider;
  
  private final Provider<AlertStore> alertsProvider;
  
  public ICSDashboardModule_ProvideNotificationsServiceFactory(ICSDashboardModule module, Provider<ICSChildrenRepository> childrenRepositoryProvider, Provider<ObvoTorInsiderService> insiderServiceProvider, Provider<ICSChildNotifications> childNotificationsProvider, Provider<AlertStore> alertsProvider) {
    this.module = module;
    this.childrenRepositoryProvider = childrenRepositoryProvider;
    this.insiderServiceProvider = insiderServiceProvider;
    this.childNotificationsProvider = childNotificationsProvider;
    this.alertsProvider = alertsProvider;
  }
  
  @Override
  public ICSDashboardNotifications get() {
    // The providers are queried only when get() runs, not when the factory is constructed, so each
    // dependency is resolved at the moment of use.
    ICSDashboardNotifications notifications = this.module.provideNotificationsService(this.childrenRepositoryProvider.get(), this.insiderServiceProvider.get(), this.childNotificationsProvider.get(), this.alertsProvider.get());
    // A null from the module fails here with a NullPointerException carrying this message, so
    // callers never receive null.
    Preconditions.checkNotNull(notifications, "Cannot return null from a non-@Nullable @Provides method");
    return notifications;
  }
}
