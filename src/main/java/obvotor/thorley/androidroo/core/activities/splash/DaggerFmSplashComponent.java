/*
 * Builds the splash screen's dependency graph and injects it into FmSplashActivity. Builder
 * collects an FmSplashModule and a NetComponent, and build() refuses to continue until both are
 * present. The private constructor then runs initialize once to create every provider. Providers
 * are created leaf first: adapters that read from NetComponent, the interceptor factory fed by the
 * cookie store, then the module's insider service, device manager and recall service, each
 * capturing the ones before it. No dependency is built until inject runs the members injector,
 * which pulls each value through these providers.
 */
package obvotor.thorley.androidroo.core.activities.splash;

import app.common.ConnectionManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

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
 * Component for the splash screen. NetComponent's objects come through the nested factories, which
 * ask it again on every get(); the three FmSplashModule bindings go through DoubleCheck.provider.
 */
public final class DaggerFmSplashComponent implements FmSplashComponent {
  private Provider<RestAdapter.Builder> restAdapterBuilderProvider;

  private Provider<OkClient> okClientProvider;

  private Provider<CookieStore> cookieStoreProvider;

  /**
   * Not wrapped in DoubleCheck, so each get() goes back to the interceptor factory; the members
   * injector and the insider service factory each make their own call.
   */
  private Provider<InsiderMessengerAccessTokenInterceptor> accessTokenInterceptorProvider;

  private Provider<FmBluetoothManager> fmBluetoothManagerProvider;

  private Provider<FmRealmAdapter> realmAdapterProvider;

  /**
   * DoubleCheck means the first get() builds the service and every later get() on this component,
   * including the one made inside provideRecallServiceProvider, returns that same instance.
   */
  private Provider<ObvoTorInsiderService> provideInsiderServiceProvider;

  private Provider<ConnectionManager> provideDeviceManagerProvider;

  private Provider<ICSRecallService> provideRecallServiceProvider;

  private MembersInjector<FmSplashActivity> fmSplashActivityMembersInjector;

  /**
   * Private, so the only way in is Builder.build, after both of its null checks have passed.
   */
  private DaggerFmSplashComponent(Builder builder) {
    initialize(builder);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Order matters: each constructor below reads the provider fields at the moment it runs.
    // Creating, say, provideRecallServiceProvider before provideInsiderServiceProvider would
    // capture null and fail with a NullPointerException on the first get().
    this.restAdapterBuilderProvider = new RestAdapterBuilderFromNetComponent(builder);

    this.okClientProvider = new OkClientFromNetComponent(builder);

    this.cookieStoreProvider = new CookieStoreFromNetComponent(builder);

    // The factory is handed cookieStoreProvider, so the cookie store adapter has to exist before
    // this line.
    this.accessTokenInterceptorProvider =
        new InsiderMessengerAccessTokenInterceptor_Factory(cookieStoreProvider);

    this.fmBluetoothManagerProvider = new BluetoothManagerFromNetComponent(builder);

    this.realmAdapterProvider = new RealmAdapterFromNetComponent(builder);

    this.provideInsiderServiceProvider =
        DoubleCheck.provider(
            new FmSplashModule_ProvideInsiderServiceFactory(
                builder.module,
                accessTokenInterceptorProvider,
                restAdapterBuilderProvider,
                okClientProvider));

    this.provideDeviceManagerProvider =
        DoubleCheck.provider(new FmSplashModule_ProvideDeviceManagerFactory(builder.module));

    // Two of its inputs are memoized, the insider service and the device manager.
    // realmAdapterProvider is not, so it asks NetComponent again each time the recall service is
    // first built.
    this.provideRecallServiceProvider =
        DoubleCheck.provider(
            new FmSplashModule_ProvideRecallServiceFactory(
                builder.module,
                provideInsiderServiceProvider,
                provideDeviceManagerProvider,
                realmAdapterProvider));

    // accessTokenInterceptorProvider is passed here as well, so the activity's interceptor comes
    // from a separate get() than the one built into the insider service.
    this.fmSplashActivityMembersInjector =
        new FmSplashActivity_MembersInjector(
            restAdapterBuilderProvider,
            okClientProvider,
            accessTokenInterceptorProvider,
            fmBluetoothManagerProvider,
            realmAdapterProvider,
            provideRecallServiceProvider);
  }

  @Override
  public void inject(FmSplashActivity fmSplashActivity) {
    // Each call runs the full injection. The three memoized services are reused, while
    // NetComponent-backed values are fetched again.
    fmSplashActivityMembersInjector.injectMembers(fmSplashActivity);
  }

  /**
   * The constructor is package-private, so callers in this package create it with new, set both
   * values and call build.
   */
  public static final class Builder {
    private FmSplashModule module;

    NetComponent netComponent;

    Builder() {}

    /**
     * A missing value is caught here. For example, a builder that never had setModule called fails
     * with the module's canonical name followed by " must be set".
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
     * Null is rejected at once with a NullPointerException, so build's state check only fires when
     * the setter was never called.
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

  /**
   * netComponent is copied from the builder when this object is constructed during initialize.
   * Changing the builder after build() has no effect on the component.
   */
  private static final class RestAdapterBuilderFromNetComponent implements Factory<RestAdapter.Builder> {
    final Builder builder;
    private final NetComponent netComponent;

    RestAdapterBuilderFromNetComponent(Builder builder) {
      this.builder = builder;
      this.netComponent = this.builder.netComponent;
    }

    @Override
    public RestAdapter.Builder get() {
      RestAdapter.Builder restAdapterBuilder = this.netComponent.getRestAdapterBuilder();
      // If NetComponent returns null, checkNotNull throws a NullPointerException carrying this
      // message instead of passing null on.
      Preconditions.checkNotNull(restAdapterBuilder, "Cannot return null from a non-@Nullable component method");
      return restAdapterBuilder;
    }
  }

  private static final class OkClientFromNetComponent implements Factory<OkClient> {
    final Builder builder;
    private final NetComponent netComponent;

    OkClientFromNetComponent(Builder builder) {
      this.builder = builder;
      this.netComponent = this.builder.netComponent;
    }

    @Override
    public OkClient get() {
      // Same pattern as the other adapters: a fresh call to NetComponent on every get(), with null
      // turned into a NullPointerException.
      OkClient okClient = this.netComponent.getOkClient();
      Preconditions.checkNotNull(okClient, "Cannot return null from a non-@Nullable component method");
      return okClient;
    }
  }

  private static final class CookieStoreFromNetComponent implements Factory<CookieStore> {
    final Builder builder;
    private final NetComponent netComponent;

    CookieStoreFromNetComponent(Builder builder) {
      this.builder = builder;
      this.netComponent = this.builder.netComponent;
    }

    @Override
    public CookieStore get() {
      CookieStore cookieStore = this.netComponent.getCookieStore();
      Preconditions.checkNotNull(cookieStore, "Cannot return null from a non-@Nullable component method");
      return cookieStore;
    }
  }

  private static final class BluetoothManagerFromNetComponent implements Factory<FmBluetoothManager> {
    final Builder builder;
    private final NetComponent netComponent;

    BluetoothManagerFromNetComponent(Builder builder) {
      this.builder = builder;
      this.netComponent = this.builder.netComponent;
    }

    @Override
    public FmBluetoothManager get() {
      // Called on every injection, because this provider is not memoized in the component.
      FmBluetoothManager bluetoothManager = this.netComponent.getBluetoothManager();
      Preconditions.checkNotNull(bluetoothManager, "Cannot return null from a non-@Nullable component method");
      return bluetoothManager;
    }
  }

  private static final class RealmAdapterFromNetComponent implements Factory<FmRealmAdapter> {
    final Builder builder;
    private final NetComponent netComponent;

    RealmAdapterFromNetComponent(Builder builder) {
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
}
