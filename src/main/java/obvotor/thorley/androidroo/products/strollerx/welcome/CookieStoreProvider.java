/*
 * Exposes the NetComponent's CookieStore to the welcome component as a Factory, throwing from
 * checkNotNull if the NetComponent returns null.
 */
package obvotor.thorley.androidroo.products.strollerx.welcome;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import obvotor.thorley.androidroo.http.modules.NetComponent;
import obvotor.thorley.androidroo.http.util.CookieStore;

final class CookieStoreProvider implements Factory {
  final DaggerWelcomeComponent.DaggerWelcomeComponentBuilder builder;

  private final NetComponent netComponent;

  @Override public Object get() {
    CookieStore store = netComponent.cookieStore();
    Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable component method");
    return store;
  }

  /**
   * The netComponent is copied from the builder once, here, so setNetComponent must already have
   * run, and later changes to the builder are not seen.
   */
  CookieStoreProvider(DaggerWelcomeComponent component, DaggerWelcomeComponent.DaggerWelcomeComponentBuilder builder) {
    this.builder = builder;
    netComponent = builder.netComponent;
  }
}
