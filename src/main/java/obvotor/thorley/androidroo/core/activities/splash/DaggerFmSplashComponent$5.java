package obvotor.thorley.androidroo.core.activities.splash;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import obvotor.thorley.androidroo.core.storage.FmRealmAdapter;
import obvotor.thorley.androidroo.http.modules.NetComponent;

class DaggerFmSplashComponent$5 implements Factory<FmRealmAdapter> {
    final DaggerFmSplashComponent.Builder builder;
    private final NetComponent netComponent;

    DaggerFmSplashComponent$5(DaggerFmSplashComponent component, DaggerFmSplashComponent.Builder builder) {
        this.builder = builder;
        this.netComponent = this.builder.netComponent;
    }

    @Override
    public FmRealmAdapter get() {
        FmRealmAdapter realmAdapter = this.netComponent.getRealmAdapter();
        Preconditions.checkNotNull(realmAdapter, "Cannot return null from a non-@Nullable component method");
        return realmAdapter;
    }
}
