/*
 * Dagger component that wires the application and net modules into the providers that NetComponent
 * exposes. initialize builds every provider once, in dependency order, because a factory takes the
 * providers it needs when it is constructed. Most providers are wrapped in DoubleCheck, so the
 * first get() caches one instance for the component's lifetime. The RestAdapter.Builder and
 * interceptor providers are not wrapped, so each request for them builds a new object. The
 * activity injector and the product service therefore each get their own builder and interceptor,
 * while sharing the cached cookie store, HTTP client and bluetooth manager.
 */
package obvotor.thorley.androidroo.http.modules;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import shared.common.data.services.DeviceService;
import shared.common.data.services.DeviceService_Factory;

import obvotor.thorley.androidroo.core.activities.MamaRooPuppetMasterActivity;
import obvotor.thorley.androidroo.core.activities.MamaRooPuppetMasterActivity_MembersInjector;
import obvotor.thorley.androidroo.core.application.ApplicationModule;
import obvotor.thorley.androidroo.core.application.ApplicationModule_ProvideApplicationContextFactory;
import obvotor.thorley.androidroo.core.application.ApplicationModule_ProvideFmCommunicationLinkFactory;
import obvotor.thorley.androidroo.core.storage.FmRealmAdapter;
import obvotor.thorley.androidroo.http.apis.ICSProductService;
import obvotor.thorley.androidroo.http.interceptors.InsiderMessengerAccessTokenInterceptor;
import obvotor.thorley.androidroo.http.interceptors.InsiderMessengerAccessTokenInterceptor_Factory;
import obvotor.thorley.androidroo.http.util.CookieStore;
import obvotor.thorley.androidroo.products.ics.util.ICSEventCodesMap;
import obvotor.thorley.androidroo.products.ics.util.ICSEventCodesMap_Factory;
import obvotor.thorley.com.fmbluetooth.devices.CommunicationLink;
import obvotor.thorley.com.fmbluetooth.devices.FmBluetoothManager;
import obvotor.thorley.com.fmbluetooth.devices.FmBluetoothManager_Factory;

import javax.inject.Provider;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public final class DaggerNetComponent implements NetComponent {
  private Provider<Context> contextProvider;
  private MembersInjector<MamaRooPuppetMasterActivity> membersInjector;
  private Provider<CookieStore> cookieStoreProvider;
  /**
   * Unscoped, so each caller gets its own RestAdapter.Builder and settings applied by one caller
   * never reach another.
   */
  private Provider<RestAdapter.Builder> restAdapterBuilderProvider;
  private Provider<OkHttpClient> okHttpClientProvider;
  private Provider<OkClient> okClientProvider;
  private Provider<FmBluetoothManager> bluetoothManagerProvider;
  private Provider<ICSEventCodesMap> eventCodesMapProvider;
  private Provider<DeviceService> deviceServiceProvider;
  private Provider<CommunicationLink> communicationLinkProvider;
  private Provider<ICSProductService> productServiceProvider;
  private Provider<FmRealmAdapter> realmAdapterProvider;
  /**
   * Unscoped, so each get() makes a new interceptor, but all of them read the one cached cookie
   * store.
   */
  private Provider<InsiderMessengerAccessTokenInterceptor> interceptorProvider;

  private DaggerNetComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // Context is created first because the cookie store and realm adapter factories below take its
    // provider.
    this.contextProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationContextFactory.create(builder.applicationModule));
    this.bluetoothManagerProvider = DoubleCheck.provider(FmBluetoothManager_Factory.create());
    // Reuses the cached bluetooth manager provider, so the communication link and
    // getBluetoothManager work on the same manager.
    this.communicationLinkProvider = DoubleCheck.provider(ApplicationModule_ProvideFmCommunicationLinkFactory.create(builder.applicationModule, bluetoothManagerProvider));
    this.deviceServiceProvider = DoubleCheck.provider(DeviceService_Factory.create());
    this.eventCodesMapProvider = DoubleCheck.provider(ICSEventCodesMap_Factory.create());
    this.restAdapterBuilderProvider = new NetModule_ProvideRestAdapterBuilderFactory(builder.netModule);
    this.okHttpClientProvider = DoubleCheck.provider(new NetModule_ProvideOkHttpClientFactory(builder.netModule));
    // The OkClient wraps the single cached OkHttpClient, so the TLS settings made in NetModule
    // apply to it.
    this.okClientProvider = DoubleCheck.provider(new NetModule_ProvideOkClientFactory(builder.netModule, okHttpClientProvider));
    this.cookieStoreProvider = DoubleCheck.provider(new NetModule_ProvideCookieStoreFactory(builder.netModule, contextProvider));
    this.interceptorProvider = new InsiderMessengerAccessTokenInterceptor_Factory(cookieStoreProvider);
    this.realmAdapterProvider = DoubleCheck.provider(new NetModule_ProvideRealmAdapterFactory(builder.netModule, contextProvider));
    // Built only after all five of its providers exist; each injection pulls a new builder and
    // interceptor but the cached client, bluetooth manager and realm adapter.
    this.membersInjector = new MamaRooPuppetMasterActivity_MembersInjector(restAdapterBuilderProvider, okClientProvider, interceptorProvider, bluetoothManagerProvider, realmAdapterProvider);
    // The product service is cached, so the builder and interceptor it receives on first use stay
    // with it for the component's lifetime.
    this.productServiceProvider = DoubleCheck.provider(new NetModule_ProvideProductServiceFactory(builder.netModule, restAdapterBuilderProvider, interceptorProvider));
  }

  /**
   * Each getter delegates to its provider, so scoped objects come back identical on every call and
   * unscoped ones come back new.
   */
  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  @Override
  public void injectActivity(MamaRooPuppetMasterActivity activity) {
    // Fills the activity's injected fields from the providers built in initialize.
    membersInjector.injectMembers(activity);
  }

  @Override
  public CookieStore getCookieStore() {
    return cookieStoreProvider.get();
  }

  @Override
  public RestAdapter.Builder getRestAdapterBuilder() {
    return restAdapterBuilderProvider.get();
  }

  @Override
  public FmBluetoothManager getBluetoothManager() {
    return bluetoothManagerProvider.get();
  }

  @Override
  public ICSEventCodesMap getEventCodesMap() {
    return eventCodesMapProvider.get();
  }

  @Override
  public DeviceService getDeviceService() {
    return deviceServiceProvider.get();
  }

  @Override
  public CommunicationLink getCommunicationLink() {
    return communicationLinkProvider.get();
  }

  @Override
  public ICSProductService getProductService() {
    return productServiceProvider.get();
  }

  @Override
  public FmRealmAdapter getRealmAdapter() {
    return realmAdapterProvider.get();
  }

  @Override
  public OkClient getOkClient() {
    return okClientProvider.get();
  }

  /**
   * The application module is required at build time, while the net module is optional and
   * defaults to a new NetModule.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;
    private NetModule netModule;
  
    private Builder() {  
    }
  
    public Builder setApplicationModule(ApplicationModule applicationModule) {
      if (applicationModule == null) {
        // Null is rejected as soon as it is passed, rather than failing later in build.
        throw new NullPointerException();
      }
      this.applicationModule = applicationModule;
      return this;
    }
  
    public Builder setNetModule(NetModule netModule) {
      if (netModule == null) {
        throw new NullPointerException();
      }
      this.netModule = netModule;
      return this;
    }
  
    public NetComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (netModule == null) {
        this.netModule = new NetModule();
      }
      return new DaggerNetComponent(this);
    }
  }
}
