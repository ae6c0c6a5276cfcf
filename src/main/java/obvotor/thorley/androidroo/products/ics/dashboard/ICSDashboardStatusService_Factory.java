/*
 * Creates the status service for injection by calling its constructor with a product service and a
 * storage adapter taken from the two providers on every get() call, so each call returns a new
 * instance.
 */
package obvotor.thorley.androidroo.products.ics.dashboard;

import dagger.internal.Factory;

import obvotor.thorley.androidroo.core.storage.FmRealmAdapter;
import obvotor.thorley.androidroo.http.apis.ICSProductService;

import javax.inject.Provider;

public final class ICSDashboardStatusService_Factory implements Factory<ICSDashboardStatusService> {
  private final Provider<ICSProductService> productServiceProvider;
  
  private final Provider<FmRealmAdapter> realmProvider;
  
  public ICSDashboardStatusService_Factory(Provider<ICSProductService> productServiceProvider, Provider<FmRealmAdapter> realmProvider) {
    this.productServiceProvider = productServiceProvider;
    this.realmProvider = realmProvider;
  }
  
  @Override
  public ICSDashboardStatusService get() {
    return new ICSDashboardStatusService(this.productServiceProvider.get(), this.realmProvider.get());
  }
}
