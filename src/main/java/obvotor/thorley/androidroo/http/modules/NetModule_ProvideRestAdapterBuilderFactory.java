/*
 * A Dagger factory that returns NetModule's RestAdapter builder and throws if it is null.
 */
package obvotor.thorley.androidroo.http.modules;

import dagger.internal.Factory;

import retrofit.RestAdapter;

/**
 * Not wrapped in DoubleCheck anywhere, so every get() returns a new builder.
 */
public final class NetModule_ProvideRestAdapterBuilderFactory implements Factory<RestAdapter.Builder> {
  private final NetModule module;

  public NetModule_ProvideRestAdapterBuilderFactory(NetModule module) {
    this.module = module;
  }

  @Override public RestAdapter.Builder get() {
    // A builder is mutable, so each service gets its own; sharing one would carry settings across
    // services.
    RestAdapter.Builder result = module.provideRestAdapterBuilder();
    // A null builder fails here rather than at configuration.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
