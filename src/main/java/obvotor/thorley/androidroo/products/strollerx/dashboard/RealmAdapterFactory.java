package obvotor.thorley.androidroo.products.strollerx.dashboard;

import dagger.internal.Preconditions;

import obvotor.thorley.androidroo.core.storage.FmRealmAdapter;
import obvotor.thorley.androidroo.http.modules.NetComponent;

import dagger.internal.Factory;

/**
 * Supplies the FmRealmAdapter to the dashboard's dependency graph by asking the builder's
 * NetComponent on each get() call; a null result throws instead of being returned.
 */
class RealmAdapterFactory implements Factory {
  final DashboardComponent.Builder componentBuilder;

  private final NetComponent netComponent;

  RealmAdapterFactory(DashboardComponent component,
      DashboardComponent.Builder builder) {
    this.componentBuilder = builder;
    // Captured once here, so the builder must already hold its NetComponent; a null makes each
    // get() throw a NullPointerException.
    this.netComponent = this.componentBuilder.netComponent;
  }


  @Override
  public Object get() {
    FmRealmAdapter result = netComponent.fmRealmAdapter();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

}
