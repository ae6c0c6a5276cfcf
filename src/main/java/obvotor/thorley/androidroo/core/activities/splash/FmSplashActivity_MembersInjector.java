/*
 * Fills FmSplashActivity's injected fields from six providers. DaggerFmSplashComponent builds one
 * of these in initialize and calls injectMembers from inject. Four values go through the
 * superclass's injector helpers, which take the provider itself. The realm adapter and the recall
 * service are assigned directly from get(), so those are the points where the splash graph is
 * actually built.
 */
package obvotor.thorley.androidroo.core.activities.splash;

import dagger.MembersInjector;

import obvotor.thorley.androidroo.core.activities.MamaRooPuppetMasterActivity_MembersInjector;
import obvotor.thorley.androidroo.core.storage.FmRealmAdapter;
import obvotor.thorley.androidroo.http.interceptors.InsiderMessengerAccessTokenInterceptor;
import obvotor.thorley.androidroo.products.ics.recalls.ICSRecallService;
import obvotor.thorley.com.fmbluetooth.devices.FmBluetoothManager;

import javax.inject.Provider;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

@SuppressWarnings("all")
public final class FmSplashActivity_MembersInjector implements MembersInjector<FmSplashActivity> {
  private final Provider<RestAdapter.Builder> restAdapterBuilderProvider;

  private final Provider<OkClient> okClientProvider;

  private final Provider<InsiderMessengerAccessTokenInterceptor>
      insiderMessengerAccessTokenInterceptorProvider;

  private final Provider<FmBluetoothManager> fmBluetoothManagerProvider;

  private final Provider<FmRealmAdapter> realmAdapterProvider;

  private final Provider<ICSRecallService> recallServiceProvider;

  public FmSplashActivity_MembersInjector(
      Provider<RestAdapter.Builder> restAdapterBuilderProvider,
      Provider<OkClient> okClientProvider,
      Provider<InsiderMessengerAccessTokenInterceptor> insiderMessengerAccessTokenInterceptorProvider,
      Provider<FmBluetoothManager> fmBluetoothManagerProvider,
      Provider<FmRealmAdapter> realmAdapterProvider,
      Provider<ICSRecallService> recallServiceProvider) {
    // The constructor only stores the providers; no value is obtained until injectMembers runs.
    this.restAdapterBuilderProvider = restAdapterBuilderProvider;
    this.okClientProvider = okClientProvider;
    this.insiderMessengerAccessTokenInterceptorProvider =
        insiderMessengerAccessTokenInterceptorProvider;
    this.fmBluetoothManagerProvider = fmBluetoothManagerProvider;
    this.realmAdapterProvider = realmAdapterProvider;
    this.recallServiceProvider = recallServiceProvider;
  }

  @Override
  public void injectMembers(FmSplashActivity instance) {
    // The reference is checked before any provider is touched, so a null activity builds nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled first, then the two fields declared for this screen.
    MamaRooPuppetMasterActivity_MembersInjector.injectRestAdapterBuilder(
        instance, restAdapterBuilderProvider);
    MamaRooPuppetMasterActivity_MembersInjector.injectOkClient(instance, okClientProvider);
    MamaRooPuppetMasterActivity_MembersInjector.injectAccessTokenInterceptor(
        instance, insiderMessengerAccessTokenInterceptorProvider);
    MamaRooPuppetMasterActivity_MembersInjector.injectBluetoothManager(
        instance, fmBluetoothManagerProvider);
    instance.realmAdapter = realmAdapterProvider.get();
    // The first call here makes DoubleCheck build the insider service, the device manager and the
    // recall service, which holds the activity as its contract.
    instance.recallService = recallServiceProvider.get();
  }
}
