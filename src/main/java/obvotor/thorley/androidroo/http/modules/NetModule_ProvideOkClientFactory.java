/*
 * A Dagger factory that wraps the OkHttpClient from its provider in Retrofit's OkClient adapter. A
 * null result is rejected with an exception.
 */
package obvotor.thorley.androidroo.http.modules;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.client.OkClient;

/**
 * Wraps the OkHttpClient from the provider. Since that provider is cached, each OkClient uses the
 * same client.
 */
public final class NetModule_ProvideOkClientFactory implements Factory<OkClient> {
  private final NetModule module;
  /**
   * Queried on every get(), so every OkClient wraps whatever client this provider returns.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetModule_ProvideOkClientFactory(NetModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override public OkClient get() {
    // A new OkClient comes from each call; only a caching wrapper in the component makes this a
    // single instance.
    OkClient result = module.provideOkClient(okHttpClientProvider.get());
    // A null client fails here rather than at first request.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
