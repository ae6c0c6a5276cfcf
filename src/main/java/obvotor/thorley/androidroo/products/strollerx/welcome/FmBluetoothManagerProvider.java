/*
 * Exposes the NetComponent's FmBluetoothManager to the welcome component as a Factory, turning a
 * null result into an exception from checkNotNull.
 */
package obvotor.thorley.androidroo.products.strollerx.welcome;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import obvotor.thorley.androidroo.http.modules.NetComponent;
import obvotor.thorley.com.fmbluetooth.devices.FmBluetoothManager;

final class FmBluetoothManagerProvider implements Factory {
  final DaggerWelcomeComponent.DaggerWelcomeComponentBuilder builder;

  private final NetComponent netComponent;

  @Override public Object get() {
    FmBluetoothManager manager = netComponent.bluetoothManager();
    Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable component method");
    return manager;
  }

  /**
   * Reads netComponent from the builder at construction, so the builder must already hold a
   * NetComponent; build() enforces this.
   */
  FmBluetoothManagerProvider(DaggerWelcomeComponent component, DaggerWelcomeComponent.DaggerWelcomeComponentBuilder builder) {
    this.builder = builder;
    netComponent = builder.netComponent;
  }
}
