package obvotor.thorley.androidroo.core.activities.splash;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import obvotor.thorley.androidroo.http.modules.NetComponent;
import obvotor.thorley.com.fmbluetooth.devices.FmBluetoothManager;

class DaggerFmSplashComponent$4 implements Factory<FmBluetoothManager> {
    final DaggerFmSplashComponent.Builder builder;
    private final NetComponent netComponent;

    /**
     * The NetComponent is taken from the builder at construction, after build() checked it; each
     * get() fetches the Bluetooth manager again.
     */
    DaggerFmSplashComponent$4(DaggerFmSplashComponent component, DaggerFmSplashComponent.Builder builder) {
        this.builder = builder;
        this.netComponent = this.builder.netComponent;
    }

    @Override
    public FmBluetoothManager get() {
        FmBluetoothManager bluetoothManager = this.netComponent.getBluetoothManager();
        Preconditions.checkNotNull(bluetoothManager, "Cannot return null from a non-@Nullable component method");
        return bluetoothManager;
    }
}
