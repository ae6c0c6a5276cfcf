/*
 * Wires the welcome screen's dependencies. The builder collects a MoxiWelcomeModule and a required
 * NetComponent, and build() creates the component, whose constructor links providers that forward
 * to the NetComponent or to the module. Those providers feed one members injector, and
 * inject(activity) runs it to fill the activity's fields. The access token interceptor is built
 * from the cookie store provider. The page list is wrapped in DoubleCheck, so one list is reused
 * for the life of the component.
 */
package obvotor.thorley.androidroo.products.strollerx.welcome;

import dagger.internal.DoubleCheck;

import dagger.MembersInjector;

import obvotor.thorley.androidroo.core.storage.FmRealmAdapter;
import obvotor.thorley.androidroo.http.interceptors.InsiderMessengerAccessTokenInterceptor;
import obvotor.thorley.androidroo.http.interceptors.InsiderMessengerAccessTokenInterceptor_Factory;
import obvotor.thorley.androidroo.http.modules.NetComponent;
import obvotor.thorley.androidroo.http.util.CookieStore;
import obvotor.thorley.com.fmbluetooth.devices.FmBluetoothManager;

import java.util.List;

import javax.inject.Provider;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public final class DaggerWelcomeComponent implements WelcomeComponent {
  private Provider<RestAdapter.Builder> restAdapterBuilderProvider;

  private Provider<OkClient> okClientProvider;

  private Provider<CookieStore> cookieStoreProvider;

  private Provider<InsiderMessengerAccessTokenInterceptor> interceptorProvider;

  private Provider<FmBluetoothManager> bluetoothManagerProvider;

  private Provider<FmRealmAdapter> realmAdapterProvider;

  private Provider<List<WelcomePageFragment>> pagesProvider;

  private MembersInjector<MoxiWelcomeActivity> membersInjector;

  // The second parameter is never read; callers pass null.
  DaggerWelcomeComponent(DaggerWelcomeComponentBuilder builder, RestAdapterBuilderProvider marker) {
    this.restAdapterBuilderProvider = new RestAdapterBuilderProvider(this, builder);
    this.okClientProvider = new OkClientProvider(this, builder);
    this.cookieStoreProvider = new CookieStoreProvider(this, builder);
    // Depends on cookieStoreProvider, so this assignment must come after that one; if the two were
    // swapped, the factory would receive null.
    this.interceptorProvider = new InsiderMessengerAccessTokenInterceptor_Factory(cookieStoreProvider);
    this.bluetoothManagerProvider = new FmBluetoothManagerProvider(this, builder);
    this.realmAdapterProvider = new FmRealmAdapterProvider(this, builder);
    // DoubleCheck.provider keeps the first result, so every get() on this component returns the
    // same page list instead of seven new fragments each time.
    this.pagesProvider = DoubleCheck.provider(new MoxiWelcomePagesFactory(builder.module));
    this.membersInjector = new WelcomeActivityMembersInjector(
        restAdapterBuilderProvider, okClientProvider, interceptorProvider, bluetoothManagerProvider, realmAdapterProvider, pagesProvider);
  }

  public void inject(MoxiWelcomeActivity activity) {
    membersInjector.injectMembers(activity);
  }

  public static final class DaggerWelcomeComponentBuilder {
    private MoxiWelcomeModule module;

    NetComponent netComponent;

    // The parameter is never read; callers pass null.
    DaggerWelcomeComponentBuilder(RestAdapterBuilderProvider marker) {
    }

    /**
     * Null is rejected here rather than in build(), so the NullPointerException points at the
     * caller that passed it.
     */
    public DaggerWelcomeComponent.DaggerWelcomeComponentBuilder setWelcomeModule(MoxiWelcomeModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      this.module = module;
      return this;
    }

    public DaggerWelcomeComponent.DaggerWelcomeComponentBuilder setNetComponent(NetComponent netComponent) {
      if (netComponent == null) {
        throw new NullPointerException();
      }
      this.netComponent = netComponent;
      return this;
    }

    /**
     * A missing module is replaced with a default one. A missing NetComponent is an error, because
     * every forwarding provider copies it from this builder when constructed.
     */
    public WelcomeComponent build() {
      if (module == null) {
        this.module = new MoxiWelcomeModule();
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerWelcomeComponent(this, null);
    }
  }
}
