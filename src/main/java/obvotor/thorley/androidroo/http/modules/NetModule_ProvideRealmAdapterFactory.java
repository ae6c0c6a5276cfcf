/*
 * Dagger factory that calls the module's realm adapter method with the current context on each
 * get(). A null result is rejected with a NullPointerException because the provides method is not
 * marked @Nullable. Caching is left to the DoubleCheck wrapper in the component.
 */
package obvotor.thorley.androidroo.http.modules;

import android.content.Context;

import dagger.internal.Factory;

import obvotor.thorley.androidroo.core.storage.FmRealmAdapter;

import javax.inject.Provider;

public final class NetModule_ProvideRealmAdapterFactory implements Factory<FmRealmAdapter> {
  private final NetModule module;
  private final Provider<Context> contextProvider;

  public NetModule_ProvideRealmAdapterFactory(NetModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override public FmRealmAdapter get() {
    FmRealmAdapter result = module.provideRealmAdapter(contextProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
