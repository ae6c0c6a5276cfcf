/*
 * Supplies the FmBluetoothManager to the dashboard's dependency graph by asking the NetComponent
 * held on the dashboard component builder, once per get() call. A null result is rejected with an
 * exception instead of being handed on.
 */
package obvotor.thorley.androidroo.products.strollerx.dashboard;

import dagger.internal.Preconditions;

import obvotor.thorley.androidroo.http.modules.NetComponent;
import obvotor.thorley.com.fmbluetooth.devices.FmBluetoothManager;

import dagger.internal.Factory;

class BluetoothManagerFactory implements Factory {
  final DashboardComponent.Builder componentBuilder;

  private final NetComponent netComponent;

  BluetoothManagerFactory(DashboardComponent component,
      DashboardComponent.Builder builder) {
    this.componentBuilder = builder;
    // The builder's netComponent is read once, here, so it must already be set; if it is null now,
    // every later get() fails with a NullPointerException.
    this.netComponent = this.componentBuilder.netComponent;
  }


  @Override
  public Object get() {
    FmBluetoothManager result = netComponent.fmBluetoothManager();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

}
