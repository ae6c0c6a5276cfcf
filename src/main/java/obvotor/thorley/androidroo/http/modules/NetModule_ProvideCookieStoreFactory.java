/*
 * A Dagger factory for the cookie store. Each get() asks the context provider for a Context,
 * passes it to NetModule.provideCookieStore and returns the store. It throws when the module
 * returns null.
 */
package obvotor.thorley.androidroo.http.modules;

import android.content.Context;

import dagger.internal.Factory;

import obvotor.thorley.androidroo.http.util.CookieStore;

import javax.inject.Provider;

/**
 * Creates the cookie store from the context provider. The component caches the result, so all
 * interceptors share it.
 */
public final class NetModule_ProvideCookieStoreFactory implements Factory<CookieStore> {
  private final NetModule module;
  /**
   * Read at every get(), not at construction, so the Context is whatever the provider yields at
   * that moment.
   */
  private final Provider<Context> contextProvider;

  public NetModule_ProvideCookieStoreFactory(NetModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override public CookieStore get() {
    // Nothing is cached here, so each get() builds a new store unless the component wraps this
    // factory.
    CookieStore result = module.provideCookieStore(contextProvider.get());
    // A null store fails here rather than at first request.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
