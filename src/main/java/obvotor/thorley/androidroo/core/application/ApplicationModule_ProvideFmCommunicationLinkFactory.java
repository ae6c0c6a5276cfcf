/*
 * Dependency-graph factory for the CommunicationLink: each get takes a Bluetooth manager from its
 * provider and passes it to the module, which returns that same manager as the link.
 */
package obvotor.thorley.androidroo.core.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import obvotor.thorley.com.fmbluetooth.devices.CommunicationLink;
import obvotor.thorley.com.fmbluetooth.devices.FmBluetoothManager;

/**
 * Provides the communication link (the Bluetooth manager) from the ApplicationModule.
 */
public final class ApplicationModule_ProvideFmCommunicationLinkFactory implements Factory<CommunicationLink> {
   private final ApplicationModule module;
   private final Provider<FmBluetoothManager> bluetoothManagerProvider;

   public ApplicationModule_ProvideFmCommunicationLinkFactory(ApplicationModule module,
         Provider<FmBluetoothManager> bluetoothManagerProvider) {
      this.module = module;
      this.bluetoothManagerProvider = bluetoothManagerProvider;
   }

   @Override
   public CommunicationLink get() {
      // The provider is asked for a manager on every get; whether the calls share one instance is
      // up to that provider.
      CommunicationLink result = module.provideFmCommunicationLink(bluetoothManagerProvider.get());
      if (result == null) {
         // A null result is refused with a NullPointerException, because the providing method is
         // not marked nullable.
         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      }
      return result;
   }

   public static Factory<CommunicationLink> create(ApplicationModule module,
         Provider<FmBluetoothManager> bluetoothManagerProvider) {
      // Static way to make the factory from a module and a manager provider.
      return new ApplicationModule_ProvideFmCommunicationLinkFactory(module, bluetoothManagerProvider);
   }
}
