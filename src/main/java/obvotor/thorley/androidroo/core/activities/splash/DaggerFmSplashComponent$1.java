package obvotor.thorley.androidroo.core.activities.splash;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import obvotor.thorley.androidroo.http.modules.NetComponent;

import retrofit.RestAdapter;

class DaggerFmSplashComponent$1 implements Factory<RestAdapter.Builder> {
    final DaggerFmSplashComponent.Builder builder;
    private final NetComponent netComponent;

    /**
     * NetComponent is read from the builder once, here; build() has already rejected a null one,
     * and later setNetComponent calls never reach this factory.
     */
    DaggerFmSplashComponent$1(DaggerFmSplashComponent component, DaggerFmSplashComponent.Builder builder) {
        this.builder = builder;
        this.netComponent = this.builder.netComponent;
    }

    @Override
    public RestAdapter.Builder get() {
        RestAdapter.Builder restAdapterBuilder = this.netComponent.getRestAdapterBuilder();
        Preconditions.checkNotNull(restAdapterBuilder, "Cannot return null from a non-@Nullable component method");
        return restAdapterBuilder;
    }
}
