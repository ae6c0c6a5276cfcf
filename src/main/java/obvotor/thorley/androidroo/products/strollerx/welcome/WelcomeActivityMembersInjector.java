/*
 * Fills a MoxiWelcomeActivity's injected fields from six providers given at construction. The four
 * inherited network and Bluetooth fields go through MamaRooPuppetMasterActivity_MembersInjector,
 * which receives the providers themselves. The realm adapter and the page list are fetched here
 * with get() and assigned directly. DaggerWelcomeComponent creates one instance and runs it from
 * inject.
 */
package obvotor.thorley.androidroo.products.strollerx.welcome;

import dagger.MembersInjector;

import obvotor.thorley.androidroo.core.activities.MamaRooPuppetMasterActivity_MembersInjector;
import obvotor.thorley.androidroo.core.storage.FmRealmAdapter;
import obvotor.thorley.androidroo.http.interceptors.InsiderMessengerAccessTokenInterceptor;
import obvotor.thorley.com.fmbluetooth.devices.FmBluetoothManager;

import java.util.List;

import javax.inject.Provider;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public final class WelcomeActivityMembersInjector implements MembersInjector {
  private final Provider<RestAdapter.Builder> restAdapterBuilderProvider;

  private final Provider<OkClient> okClientProvider;

  private final Provider<InsiderMessengerAccessTokenInterceptor> interceptorProvider;

  private final Provider<FmBluetoothManager> bluetoothManagerProvider;

  private final Provider<FmRealmAdapter> realmAdapterProvider;

  private final Provider<List<WelcomePageFragment>> pagesProvider;

  @Override public void injectMembers(Object target) {
    // The cast comes before the null check. A null target casts without error, so the check still
    // fires, while a target of another class throws ClassCastException instead.
    MoxiWelcomeActivity instance = (MoxiWelcomeActivity) target;
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    MamaRooPuppetMasterActivity_MembersInjector.injectRestAdapterBuilder(instance, restAdapterBuilderProvider);
    MamaRooPuppetMasterActivity_MembersInjector.injectOkClient(instance, okClientProvider);
    MamaRooPuppetMasterActivity_MembersInjector.injectAccessTokenInterceptor(instance, interceptorProvider);
    MamaRooPuppetMasterActivity_MembersInjector.injectBluetoothManager(instance, bluetoothManagerProvider);
    // Every injection calls get() on both providers. In the wiring DaggerWelcomeComponent builds,
    // the realm adapter comes fresh from the NetComponent each time, while the pages are the
    // cached list.
    instance.realmAdapter = realmAdapterProvider.get();
    instance.welcomePages = pagesProvider.get();
  }

  public WelcomeActivityMembersInjector(Provider<RestAdapter.Builder> restAdapterBuilderProvider, Provider<OkClient> okClientProvider, Provider<InsiderMessengerAccessTokenInterceptor> interceptorProvider, Provider<FmBluetoothManager> bluetoothManagerProvider, Provider<FmRealmAdapter> realmAdapterProvider, Provider<List<WelcomePageFragment>> pagesProvider) {
    this.restAdapterBuilderProvider = restAdapterBuilderProvider;
    this.okClientProvider = okClientProvider;
    this.interceptorProvider = interceptorProvider;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
    this.realmAdapterProvider = realmAdapterProvider;
    this.pagesProvider = pagesProvider;
  }
}
