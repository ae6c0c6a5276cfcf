/*
 * Exposes the NetComponent's OkClient to the welcome component as a Factory, throwing from
 * checkNotNull if the NetComponent returns null.
 */
package obvotor.thorley.androidroo.products.strollerx.welcome;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import obvotor.thorley.androidroo.http.modules.NetComponent;

import retrofit.client.OkClient;

final class OkClientProvider implements Factory {
  final DaggerWelcomeComponent.DaggerWelcomeComponentBuilder builder;

  private final NetComponent netComponent;

  @Override public Object get() {
    OkClient client = netComponent.okClient();
    Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable component method");
    return client;
  }

  /**
   * netComponent is taken from the builder here, once, so the builder must already hold it when
   * this provider is created.
   */
  OkClientProvider(DaggerWelcomeComponent component, DaggerWelcomeComponent.DaggerWelcomeComponentBuilder builder) {
    this.builder = builder;
    netComponent = builder.netComponent;
  }
}
