package obvotor.thorley.androidroo.core.activities.splash;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import obvotor.thorley.androidroo.http.modules.NetComponent;
import obvotor.thorley.androidroo.http.util.CookieStore;

class DaggerFmSplashComponent$3 implements Factory<CookieStore> {
    final DaggerFmSplashComponent.Builder builder;
    private final NetComponent netComponent;

    DaggerFmSplashComponent$3(DaggerFmSplashComponent component, DaggerFmSplashComponent.Builder builder) {
        this.builder = builder;
        this.netComponent = this.builder.netComponent;
    }

    /**
     * Every get() asks NetComponent for the cookie store anew;
     * InsiderMessengerAccessTokenInterceptor_Factory is handed this provider.
     */
    @Override
    public CookieStore get() {
        CookieStore cookieStore = this.netComponent.getCookieStore();
        Preconditions.checkNotNull(cookieStore, "Cannot return null from a non-@Nullable component method");
        return cookieStore;
    }
}
