package obvotor.thorley.androidroo.core.activities.splash;

import app.common.ConnectionManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import obvotor.thorley.androidroo.core.storage.FmRealmAdapter;
import obvotor.thorley.androidroo.http.apis.ObvoTorInsiderService;
import obvotor.thorley.androidroo.http.interceptors.InsiderMessengerAccessTokenInterceptor;
import obvotor.thorley.androidroo.http.interceptors.InsiderMessengerAccessTokenInterceptor_Factory;
import obvotor.thorley.androidroo.http.modules.NetComponent;
import obvotor.thorley.androidroo.http.util.CookieStore;
import obvotor.thorley.androidroo.products.ics.recalls.ICSRecallService;
import obvotor.thorley.com.fmbluetooth.devices.FmBluetoothManager;

import javax.inject.Provider;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * Component for the splash screen. Objects exposed by NetComponent come through $1 to $5, which
 * ask it again on every get(); the three FmSplashModule bindings go through DoubleCheck.provider.
 */
public final class DaggerFmSplashComponent implements FmSplashComponent {
  private Provider<RestAdapter.Builder> restAdapterBuilderProvider;

  private Provider<OkClient> okClientProvider;

  private Provider<CookieStore> cookieStoreProvider;

  private Provider<InsiderMessengerAccessTokenInterceptor> accessTokenInterceptorProvider;

  private Provider<FmBluetoothManager> fmBluetoothManagerProvider;

  private Provider<FmRealmAdapter> realmAdapterProvider;

  private Provider<ObvoTorInsiderService> provideInsiderServiceProvider;

  private Provider<ConnectionManager> provideDeviceManagerProvider;

  private Provider<ICSRecallService> provideRecallServiceProvider;

  private MembersInjector<FmSplashActivity> fmSplashActivityMembersInjector;

  private DaggerFmSplashComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Order matters: each factory keeps the provider references it is given when it is built, so a
   * provider must be assigned before any factory that takes it, or that factory would hold null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.restAdapterBuilderProvider = new DaggerFmSplashComponent$1(this, builder);

    this.okClientProvider = new DaggerFmSplashComponent$2(this, builder);

    this.cookieStoreProvider = new DaggerFmSplashComponent$3(this, builder);

    this.accessTokenInterceptorProvider =
        new InsiderMessengerAccessTokenInterceptor_Factory(cookieStoreProvider);

    this.fmBluetoothManagerProvider = new DaggerFmSplashComponent$4(this, builder);

    this.realmAdapterProvider = new DaggerFmSplashComponent$5(this, builder);

    // The recall service depends on the insider service and the device manager, so both of those
    // have to be set above it.
    this.provideInsiderServiceProvider =
        DoubleCheck.provider(
            new FmSplashModule_ProvideInsiderServiceFactory(
                builder.module,
                accessTokenInterceptorProvider,
                restAdapterBuilderProvider,
                okClientProvider));

    this.provideDeviceManagerProvider =
        DoubleCheck.provider(new FmSplashModule_ProvideDeviceManagerFactory(builder.module));

    this.provideRecallServiceProvider =
        DoubleCheck.provider(
            new FmSplashModule_ProvideRecallServiceFactory(
                builder.module,
                provideInsiderServiceProvider,
                provideDeviceManagerProvider,
                realmAdapterProvider));

    this.fmSplashActivityMembersInjector =
        new FmSplashActivity_MembersInjector(
            restAdapterBuilderProvider,
            okClientProvider,
            accessTokenInterceptorProvider,
            fmBluetoothManagerProvider,
            realmAdapterProvider,
            provideRecallServiceProvider);
  }

  /**
   * Fills all six injected fields on every call; a null activity throws NullPointerException from
   * the members injector.
   */
  @Override
  public void inject(FmSplashActivity fmSplashActivity) {
    fmSplashActivityMembersInjector.injectMembers(fmSplashActivity);
  }

  public static final class Builder {
    private FmSplashModule module;

    NetComponent netComponent;

    /**
     * Package-private; FmSplashActivity creates it directly from the same package.
     */
    Builder() {}

    /**
     * Both the module and the NetComponent are required; a missing one is only reported here, as
     * IllegalStateException, not when the setters run.
     */
    public FmSplashComponent build() {
      if (module == null) {
        throw new IllegalStateException(FmSplashModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFmSplashComponent(this);
    }

    /**
     * Null is rejected at once with NullPointerException, so build() can only see null when this
     * setter was never called.
     */
    public Builder setModule(FmSplashModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      this.module = module;
      return this;
    }

    public Builder setNetComponent(NetComponent netComponent) {
      if (netComponent == null) {
        throw new NullPointerException();
      }
      this.netComponent = netComponent;
      return this;
    }
  }
}
