package obvotor.thorley.androidroo.products.strollerx.settings;

import dagger.internal.Factory;

import obvotor.thorley.com.fmbluetooth.devices.DeviceEventPublisher;

import javax.inject.Provider;

/**
 * Each get() builds a new SettingsController from fresh values of the three providers, passed in
 * the order store, event publisher, presenter.
 */
public final class SettingsFactory implements Factory {
  private final Provider<SettingsStore> settingsProvider;

  private final Provider<DeviceEventPublisher> deviceManagerProvider;

  private final Provider<SettingsPresenter> presenterProvider;

  @Override public Object get() {
    return new SettingsController(settingsProvider.get(), deviceManagerProvider.get(), presenterProvider.get());
  }

  public SettingsFactory(Provider<SettingsStore> settingsProvider, Provider<DeviceEventPublisher> deviceManagerProvider, Provider<SettingsPresenter> presenterProvider) {
    this.settingsProvider = settingsProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.presenterProvider = presenterProvider;
  }
}
