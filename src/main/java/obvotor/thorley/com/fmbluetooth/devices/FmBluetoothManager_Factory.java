package obvotor.thorley.com.fmbluetooth.devices;

import javax.inject.Provider;

public final class FmBluetoothManager_Factory implements Provider<FmBluetoothManager> {
  private static final FmBluetoothManager_Factory INSTANCE = new FmBluetoothManager_Factory();

  @Override
  public FmBluetoothManager get() {
    return new FmBluetoothManager();
  }

  public static Provider<FmBluetoothManager> create() {
    return INSTANCE;
  }
}
