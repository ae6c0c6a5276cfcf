/*
 * Dagger factory that creates a new interceptor on every get() call. Each time, it asks the cookie
 * store provider for an instance instead of keeping one itself.
 */
package obvotor.thorley.androidroo.http.interceptors;

import dagger.internal.Factory;

import obvotor.thorley.androidroo.http.util.CookieStore;

import javax.inject.Provider;

public final class InsiderMessengerAccessTokenInterceptor_Factory implements Factory<InsiderMessengerAccessTokenInterceptor> {
  private final Provider<CookieStore> cookieStoreProvider;

  public InsiderMessengerAccessTokenInterceptor_Factory(Provider<CookieStore> cookieStoreProvider) {
    this.cookieStoreProvider = cookieStoreProvider;
  }

  @Override public InsiderMessengerAccessTokenInterceptor get() {
    return new InsiderMessengerAccessTokenInterceptor(cookieStoreProvider.get());
  }
}
