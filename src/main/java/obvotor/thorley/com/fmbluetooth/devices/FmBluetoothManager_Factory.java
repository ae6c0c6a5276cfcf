/*
 * Supplies FmBluetoothManager to Dagger through one shared, stateless factory whose get builds a
 * new manager on every call.
 */
package obvotor.thorley.com.fmbluetooth.devices;

import dagger.internal.Factory;

public final class FmBluetoothManager_Factory implements Factory<FmBluetoothManager> {
  private static final FmBluetoothManager_Factory INSTANCE = new FmBluetoothManager_Factory();

  @Override
  public FmBluetoothManager get() {
    return new FmBluetoothManager();
  }

  public static Factory<FmBluetoothManager> create() {
    return INSTANCE;
  }
}
