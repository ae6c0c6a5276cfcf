/*
 * Wires the stroller settings objects by hand in the Dagger style, building every provider once in
 * the constructor from the builder's module, activity and status handler. Only the
 * DeviceController and the SettingsController are cached, so their accessors return the same
 * instance for this component each time.
 */
package obvotor.thorley.androidroo.products.strollerx.settings;

import dagger.internal.DoubleCheck;

import lib.bluetooth.core.sdk.interfaces.device.StatusHandler;
import obvotor.thorley.androidroo.core.activities.MamaRooPuppetMasterActivity;
import obvotor.thorley.com.fmbluetooth.devices.DeviceController;
import obvotor.thorley.com.fmbluetooth.devices.DeviceEventPublisher;
import obvotor.thorley.com.fmbluetooth.devices.DeviceEventPublisher_Factory;

import javax.inject.Provider;

/**
 * The stroller settings' component, built like the welcome one: the module's store and presenter,
 * one DeviceController on the activity's Bluetooth link that answers to the status handler, the
 * DeviceEventPublisher over it, and one SettingsController over them.
 */
public final class SettingsComponent {
   private final Provider<DeviceController> deviceControllerProvider;
   private final Provider<SettingsController> settingsControllerProvider;

   @SuppressWarnings("unchecked")
   SettingsComponent(final Builder builder) {
      // Neither of these providers is wrapped in DoubleCheck, so each get asks the module again.
      Provider<SettingsStore> storeProvider = new SettingsModuleStoreFactory(builder.module);
      Provider<SettingsPresenter> presenterProvider = new SettingsModulePresenterFactory(builder.module);
      // DoubleCheck builds the controller on the first get and returns that same instance
      // afterwards. The builder's activity and status handler are read at that moment, not when
      // the component is built.
      deviceControllerProvider = DoubleCheck.provider(new Provider<DeviceController>() {
         @Override
         public DeviceController get() {
            return new DeviceController(builder.activity, builder.activity.getBluetoothManager(), builder.statusHandler);
         }
      });
      // The publisher factory asks this cached provider, so every publisher it makes wraps the
      // same DeviceController.
      Provider<DeviceEventPublisher> publisherProvider = DeviceEventPublisher_Factory.create(deviceControllerProvider);
      settingsControllerProvider = DoubleCheck.provider(new SettingsFactory(storeProvider, publisherProvider, presenterProvider));
   }

   public DeviceController deviceController() {
      return deviceControllerProvider.get();
   }

   public SettingsController settingsController() {
      return settingsControllerProvider.get();
   }

   public static final class Builder {
      private SettingsModule module;
      private MamaRooPuppetMasterActivity activity;
      private StatusHandler statusHandler;

      public Builder setSettingsModule(SettingsModule module) {
         this.module = module;
         return this;
      }

      public Builder setActivity(MamaRooPuppetMasterActivity activity) {
         this.activity = activity;
         return this;
      }

      public Builder setStatusHandler(StatusHandler statusHandler) {
         this.statusHandler = statusHandler;
         return this;
      }

      public SettingsComponent build() {
         // All three inputs are required; build fails at once instead of failing later inside a
         // provider.
         if (module == null || activity == null || statusHandler == null) {
            throw new IllegalStateException("SettingsModule, activity and StatusHandler must be set");
         }
         return new SettingsComponent(this);
      }
   }
}
