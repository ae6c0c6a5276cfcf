/*
 * A Dagger factory that asks NetModule for an OkHttpClient on every get() and throws on null.
 */
package obvotor.thorley.androidroo.http.modules;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

/**
 * Calls the module each time. The component wraps this in DoubleCheck, so it runs once.
 */
public final class NetModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  public NetModule_ProvideOkHttpClientFactory(NetModule module) {
    this.module = module;
  }

  @Override public OkHttpClient get() {
    // The module takes no inputs here, so any configuration of the client lives in
    // provideOkHttpClient.
    OkHttpClient result = module.provideOkHttpClient();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
