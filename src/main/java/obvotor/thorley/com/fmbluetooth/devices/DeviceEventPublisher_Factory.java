/*
 * A Dagger-style factory for DeviceEventPublisher, with an uncached get and a static create.
 */
package obvotor.thorley.com.fmbluetooth.devices;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new publisher on each get(), asking the provider for its controller each time.
 */
public final class DeviceEventPublisher_Factory implements Factory<DeviceEventPublisher> {
    private final Provider<DeviceController> controllerProvider;

    @Override
    public DeviceEventPublisher get() {
        // Nothing is cached here; in SettingsComponent the provider is a DoubleCheck, so each new
        // publisher still gets the same controller.
        return new DeviceEventPublisher(controllerProvider.get());
    }

    public DeviceEventPublisher_Factory(Provider<DeviceController> controllerProvider) {
        this.controllerProvider = controllerProvider;
    }

    public static Factory<DeviceEventPublisher> create(Provider<DeviceController> controllerProvider) {
        return new DeviceEventPublisher_Factory(controllerProvider);
    }
}
