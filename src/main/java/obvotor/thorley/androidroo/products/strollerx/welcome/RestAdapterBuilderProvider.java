/*
 * Exposes the NetComponent's RestAdapter.Builder to the welcome component as a Factory, turning a
 * null result into an exception from checkNotNull.
 */
package obvotor.thorley.androidroo.products.strollerx.welcome;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import obvotor.thorley.androidroo.http.modules.NetComponent;

import retrofit.RestAdapter;

final class RestAdapterBuilderProvider implements Factory {
  final DaggerWelcomeComponent.DaggerWelcomeComponentBuilder builder;

  private final NetComponent netComponent;

  @Override public Object get() {
    RestAdapter.Builder restAdapterBuilder = netComponent.restAdapterBuilder();
    Preconditions.checkNotNull(restAdapterBuilder, "Cannot return null from a non-@Nullable component method");
    return restAdapterBuilder;
  }

  /**
   * Copies netComponent from the builder at construction, so setNetComponent must run first;
   * build() makes sure it has.
   */
  RestAdapterBuilderProvider(DaggerWelcomeComponent component, DaggerWelcomeComponent.DaggerWelcomeComponentBuilder builder) {
    this.builder = builder;
    netComponent = builder.netComponent;
  }
}
