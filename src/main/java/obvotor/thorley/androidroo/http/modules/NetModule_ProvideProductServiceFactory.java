/*
 * A Dagger factory for the car-seat product service. Each get() takes a RestAdapter builder and
 * the access-token interceptor from their providers and passes both to
 * NetModule.provideProductService. The result is returned, and null is rejected. The service is
 * built on a builder that no other get() shares, because the builder provider makes a new one on
 * each call.
 */
package obvotor.thorley.androidroo.http.modules;

import dagger.internal.Factory;

import obvotor.thorley.androidroo.http.apis.ICSProductService;
import obvotor.thorley.androidroo.http.interceptors.InsiderMessengerAccessTokenInterceptor;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * Builds the product service from a fresh builder and the current interceptor. Caching happens in
 * the component, not here.
 */
public final class NetModule_ProvideProductServiceFactory implements Factory<ICSProductService> {
  private final NetModule module;
  /**
   * Gives a new builder on each get(), so configuring it here does not affect other services.
   */
  private final Provider<RestAdapter.Builder> restAdapterBuilderProvider;
  /**
   * Read once per get(), so a built service holds the interceptor instance current at that time.
   */
  private final Provider<InsiderMessengerAccessTokenInterceptor> interceptorProvider;

  public NetModule_ProvideProductServiceFactory(NetModule module, Provider<RestAdapter.Builder> restAdapterBuilderProvider, Provider<InsiderMessengerAccessTokenInterceptor> interceptorProvider) {
    this.module = module;
    this.restAdapterBuilderProvider = restAdapterBuilderProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override public ICSProductService get() {
    // Java evaluates the arguments left to right, so the builder is fetched before the
    // interceptor.
    ICSProductService result = module.provideProductService(restAdapterBuilderProvider.get(), interceptorProvider.get());
    // A null from the module stops here with an exception, so it never reaches a consumer.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
