package obvotor.thorley.androidroo.core.activities.splash;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import obvotor.thorley.androidroo.http.modules.NetComponent;

import retrofit.client.OkClient;

class DaggerFmSplashComponent$2 implements Factory<OkClient> {
    final DaggerFmSplashComponent.Builder builder;
    private final NetComponent netComponent;

    /**
     * Captures the builder's NetComponent at construction; get() asks it for the OkClient on every
     * call, with nothing cached here.
     */
    DaggerFmSplashComponent$2(DaggerFmSplashComponent component, DaggerFmSplashComponent.Builder builder) {
        this.builder = builder;
        this.netComponent = this.builder.netComponent;
    }

    @Override
    public OkClient get() {
        OkClient okClient = this.netComponent.getOkClient();
        Preconditions.checkNotNull(okClient, "Cannot return null from a non-@Nullable component method");
        return okClient;
    }
}
