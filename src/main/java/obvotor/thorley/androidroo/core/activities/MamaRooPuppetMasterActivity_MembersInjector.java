/*
 * Dagger members injector that fills the five injected fields of the activity from providers. The
 * providers are kept from construction, and each injectMembers call asks every provider for a
 * value, so whether the activity receives shared or fresh objects depends on how each provider is
 * scoped. The static inject methods set one field each from a given provider, without going
 * through injectMembers.
 */
package obvotor.thorley.androidroo.core.activities;

import dagger.MembersInjector;

import obvotor.thorley.androidroo.core.storage.FmRealmAdapter;
import obvotor.thorley.androidroo.http.interceptors.InsiderMessengerAccessTokenInterceptor;
import obvotor.thorley.com.fmbluetooth.devices.FmBluetoothManager;

import javax.inject.Provider;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public final class MamaRooPuppetMasterActivity_MembersInjector implements MembersInjector<MamaRooPuppetMasterActivity> {
  /**
   * Providers are held instead of values, so nothing is obtained until injection runs.
   */
  private final Provider<RestAdapter.Builder> restAdapterBuilderProvider;
  private final Provider<OkClient> okClientProvider;
  private final Provider<InsiderMessengerAccessTokenInterceptor> accessTokenInterceptorProvider;
  private final Provider<FmBluetoothManager> bluetoothManagerProvider;
  private final Provider<FmRealmAdapter> realmAdapterProvider;

  public MamaRooPuppetMasterActivity_MembersInjector(
      Provider<RestAdapter.Builder> restAdapterBuilderProvider,
      Provider<OkClient> okClientProvider,
      Provider<InsiderMessengerAccessTokenInterceptor> accessTokenInterceptorProvider,
      Provider<FmBluetoothManager> bluetoothManagerProvider,
      Provider<FmRealmAdapter> realmAdapterProvider) {  
    this.restAdapterBuilderProvider = restAdapterBuilderProvider;
    this.okClientProvider = okClientProvider;
    this.accessTokenInterceptorProvider = accessTokenInterceptorProvider;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
    this.realmAdapterProvider = realmAdapterProvider;
  }

  @Override
  public void injectMembers(MamaRooPuppetMasterActivity instance) {
    // A null target fails with a NullPointerException carrying an explicit message before any
    // provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order, and each provider is consulted once per call.
    instance.restAdapterBuilder = restAdapterBuilderProvider.get();
    instance.okClient = okClientProvider.get();
    instance.accessTokenInterceptor = accessTokenInterceptorProvider.get();
    instance.bluetoothManager = bluetoothManagerProvider.get();
    instance.realmAdapter = realmAdapterProvider.get();
  }

  @SuppressWarnings("unused")
  public static void injectRestAdapterBuilder(
      MamaRooPuppetMasterActivity instance,
      Provider<RestAdapter.Builder> restAdapterBuilderProvider) {
    // Each static helper sets a single field, so one field can be filled without running
    // injectMembers.
    instance.restAdapterBuilder = restAdapterBuilderProvider.get();
  }

  @SuppressWarnings("unused")
  public static void injectOkClient(
      MamaRooPuppetMasterActivity instance,
      Provider<OkClient> okClientProvider) {
    instance.okClient = okClientProvider.get();
  }

  @SuppressWarnings("unused")
  public static void injectAccessTokenInterceptor(
      MamaRooPuppetMasterActivity instance,
      Provider<InsiderMessengerAccessTokenInterceptor> accessTokenInterceptorProvider) {
    instance.accessTokenInterceptor = accessTokenInterceptorProvider.get();
  }

  @SuppressWarnings("unused")
  public static void injectBluetoothManager(
      MamaRooPuppetMasterActivity instance,
      Provider<FmBluetoothManager> bluetoothManagerProvider) {
    instance.bluetoothManager = bluetoothManagerProvider.get();
  }
}
