/*
 * Builds a SettingsController on each get() call from a SettingsStore, a DeviceEventPublisher and
 * a SettingsPresenter, taken from the three providers given to the constructor.
 */
package obvotor.thorley.androidroo.products.strollerx.settings;

import dagger.internal.Factory;

import obvotor.thorley.com.fmbluetooth.devices.DeviceEventPublisher;

import javax.inject.Provider;

public final class SettingsFactory implements Factory {
  private final Provider<SettingsStore> storeProvider;

  private final Provider<DeviceEventPublisher> publisherProvider;

  private final Provider<SettingsPresenter> presenterProvider;

  /**
   * Nothing is cached here: every call asks all three providers again and returns a new
   * controller.
   */
  @Override public Object get() {
    return new SettingsController(storeProvider.get(), publisherProvider.get(), presenterProvider.get());
  }

  public SettingsFactory(Provider<SettingsStore> storeProvider, Provider<DeviceEventPublisher> publisherProvider, Provider<SettingsPresenter> presenterProvider) {
    this.storeProvider = storeProvider;
    this.publisherProvider = publisherProvider;
    this.presenterProvider = presenterProvider;
  }
}
