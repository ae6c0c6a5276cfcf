/*
 * Exposes the NetComponent's FmRealmAdapter to the welcome component as a Factory, turning a null
 * result into an exception from checkNotNull.
 */
package obvotor.thorley.androidroo.products.strollerx.welcome;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import obvotor.thorley.androidroo.core.storage.FmRealmAdapter;
import obvotor.thorley.androidroo.http.modules.NetComponent;

final class FmRealmAdapterProvider implements Factory {
  final DaggerWelcomeComponent.DaggerWelcomeComponentBuilder builder;

  private final NetComponent netComponent;

  @Override public Object get() {
    FmRealmAdapter adapter = netComponent.realmAdapter();
    Preconditions.checkNotNull(adapter, "Cannot return null from a non-@Nullable component method");
    return adapter;
  }

  /**
   * Copies netComponent from the builder once, so the builder must already hold it; a NetComponent
   * set on the builder later would not be seen.
   */
  FmRealmAdapterProvider(DaggerWelcomeComponent component, DaggerWelcomeComponent.DaggerWelcomeComponentBuilder builder) {
    this.builder = builder;
    netComponent = builder.netComponent;
  }
}
