/*
 * Builds the recall service by pulling the insider service, device manager and realm adapter from
 * their providers and handing them to the module. A null result is rejected with a
 * NullPointerException.
 */
package obvotor.thorley.androidroo.core.activities.splash;

import dagger.internal.Preconditions;

import app.common.ConnectionManager;

import dagger.internal.Factory;

import obvotor.thorley.androidroo.core.storage.FmRealmAdapter;
import obvotor.thorley.androidroo.http.apis.ObvoTorInsiderService;
import obvotor.thorley.androidroo.products.ics.recalls.ICSRecallService;

import javax.inject.Provider;

public final class FmSplashModule_ProvideRecallServiceFactory implements Factory<ICSRecallService> {
    private final FmSplashModule module;
    private final Provider<ObvoTorInsiderService> insiderServiceProvider;
    private final Provider<ConnectionManager> deviceManagerProvider;
    private final Provider<FmRealmAdapter> realmAdapterProvider;

    public FmSplashModule_ProvideRecallServiceFactory(FmSplashModule module, Provider<ObvoTorInsiderService> insiderServiceProvider, Provider<ConnectionManager> deviceManagerProvider, Provider<FmRealmAdapter> realmAdapterProvider) {
        this.module = module;
        this.insiderServiceProvider = insiderServiceProvider;
        this.deviceManagerProvider = deviceManagerProvider;
        this.realmAdapterProvider = realmAdapterProvider;
    }

    @Override
    public ICSRecallService get() {
        // The arguments are fetched in parameter order, and the first two come from memoized
        // providers.
        ICSRecallService recallService = this.module.provideRecallService(this.insiderServiceProvider.get(), this.deviceManagerProvider.get(), this.realmAdapterProvider.get());
        Preconditions.checkNotNull(recallService, "Cannot return null from a non-@Nullable @Provides method");
        return recallService;
    }
}
