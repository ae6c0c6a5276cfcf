/*
 * Wires the stroller dashboard activity by hand from two sources: a DashboardModule, and a
 * NetComponent whose objects the factories read through the builder. The constructor builds one
 * provider per dependency, in an order where each provider exists before anything that takes it.
 * inject then fills the base activity's members, the history repository and the troubleshooting
 * provider. A component can only be built once both the module and the net component are set.
 */
package obvotor.thorley.androidroo.products.strollerx.dashboard;

import obvotor.thorley.androidroo.core.activities.MamaRooPuppetMasterActivity_MembersInjector;
import obvotor.thorley.androidroo.core.storage.FmRealmAdapter;
import obvotor.thorley.androidroo.http.interceptors.InsiderMessengerAccessTokenInterceptor;
import obvotor.thorley.androidroo.http.interceptors.InsiderMessengerAccessTokenInterceptor_Factory;
import obvotor.thorley.androidroo.http.modules.NetComponent;
import obvotor.thorley.androidroo.http.util.CookieStore;
import obvotor.thorley.androidroo.products.strollerx.history.HistoryRepository;
import obvotor.thorley.com.fmbluetooth.devices.FmBluetoothManager;

import javax.inject.Provider;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * The stroller dashboard's component, built like the welcome one: the network component's objects
 * for the base activity, the trip history and the troubleshooting page.
 */
@SuppressWarnings("unchecked")
public final class DashboardComponent {
   /**
    * These providers are built once per component. Each get returns whatever its factory returns;
    * the providers themselves cache nothing.
    */
   private final Provider<RestAdapter.Builder> restAdapterBuilderProvider;
   private final Provider<OkClient> okClientProvider;
   private final Provider<CookieStore> cookieStoreProvider;
   private final Provider<InsiderMessengerAccessTokenInterceptor> interceptorProvider;
   private final Provider<FmBluetoothManager> bluetoothManagerProvider;
   private final Provider<FmRealmAdapter> realmAdapterProvider;
   private final Provider<HistoryRepository> historyProvider;
   private final Provider<MoxiDashboardTroubleshootingFragment> troubleshootingProvider;

   DashboardComponent(Builder builder) {
      restAdapterBuilderProvider = new RestAdapterBuilderFactory(this, builder);
      okClientProvider = new OkClientFactory(this, builder);
      cookieStoreProvider = new CookieStoreFactory(this, builder);
      // The interceptor factory takes the cookie store provider, so the cookie store provider has
      // to be built first.
      interceptorProvider = new InsiderMessengerAccessTokenInterceptor_Factory(cookieStoreProvider);
      bluetoothManagerProvider = new BluetoothManagerFactory(this, builder);
      realmAdapterProvider = new RealmAdapterFactory(this, builder);
      // The history factory takes the realm adapter provider, built the line before, and asks it
      // for an adapter on every get.
      historyProvider = new HistoryRepositoryFactory(builder.module, realmAdapterProvider);
      troubleshootingProvider = new TroubleshootingFragmentFactory(builder.module);
   }

   /**
    * The base activity's members are filled first. The history is taken once, and a fresh
    * repository comes from every get.
    */
   public void inject(MoxiDashboardActivity activity) {
      new MamaRooPuppetMasterActivity_MembersInjector(restAdapterBuilderProvider, okClientProvider,
            interceptorProvider, bluetoothManagerProvider, realmAdapterProvider).injectMembers(activity);
      activity.history = historyProvider.get();
      // The provider itself is handed over, so each showConnectionHelp call asks the module for a
      // troubleshooting fragment again.
      activity.troubleshootingFragmentProvider = troubleshootingProvider;
   }

   public static final class Builder {
      DashboardModule module;
      NetComponent netComponent;

      public Builder setDashboardModule(DashboardModule module) {
         this.module = module;
         return this;
      }

      public Builder setNetComponent(NetComponent netComponent) {
         this.netComponent = netComponent;
         return this;
      }

      public DashboardComponent build() {
         // Both parts are needed: the module supplies the controller-bound objects and the net
         // component supplies the network and storage ones.
         if (module == null || netComponent == null) {
            throw new IllegalStateException("DashboardModule and NetComponent must be set");
         }
         return new DashboardComponent(this);
      }
   }
}
