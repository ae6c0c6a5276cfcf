/*
 * Builds the insider service by fetching its three inputs and handing them to the module.
 * DaggerFmSplashComponent wraps this factory in DoubleCheck, so get() runs at most once per
 * component.
 */
package obvotor.thorley.androidroo.core.activities.splash;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import obvotor.thorley.androidroo.http.apis.ObvoTorInsiderService;
import obvotor.thorley.androidroo.http.interceptors.InsiderMessengerAccessTokenInterceptor;

import javax.inject.Provider;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * Constructor arguments follow the order of provideInsiderService's parameters: interceptor,
 * RestAdapter.Builder, OkClient.
 */
public final class FmSplashModule_ProvideInsiderServiceFactory
    implements Factory<ObvoTorInsiderService> {
  private final FmSplashModule module;

  private final Provider<InsiderMessengerAccessTokenInterceptor> insiderInterceptorProvider;

  private final Provider<RestAdapter.Builder> restAdapterBuilderProvider;

  private final Provider<OkClient> okClientProvider;

  public FmSplashModule_ProvideInsiderServiceFactory(
      FmSplashModule module,
      Provider<InsiderMessengerAccessTokenInterceptor> insiderInterceptorProvider,
      Provider<RestAdapter.Builder> restAdapterBuilderProvider,
      Provider<OkClient> okClientProvider) {
    this.module = module;
    this.insiderInterceptorProvider = insiderInterceptorProvider;
    this.restAdapterBuilderProvider = restAdapterBuilderProvider;
    this.okClientProvider = okClientProvider;
  }

  @Override
  public ObvoTorInsiderService get() {
    // The three get() calls run in argument order. The builder and client calls reach
    // NetComponent, and the interceptor call reaches its factory.
    ObvoTorInsiderService insiderService =
        module.provideInsiderService(
            insiderInterceptorProvider.get(),
            restAdapterBuilderProvider.get(),
            okClientProvider.get());
    // A null result from the module stops here with a NullPointerException instead of reaching the
    // recall service.
    Preconditions.checkNotNull(insiderService, "Cannot return null from a non-@Nullable @Provides method");
    return insiderService;
  }
}
