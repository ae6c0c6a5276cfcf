/*
 * Hands the graph the application as its Context and the Bluetooth manager as its
 * CommunicationLink, without building either.
 */
package obvotor.thorley.androidroo.core.application;

import android.app.Application;
import android.content.Context;

import obvotor.thorley.com.fmbluetooth.devices.CommunicationLink;
import obvotor.thorley.com.fmbluetooth.devices.FmBluetoothManager;

/**
 * What the application itself gives the dependency graph: its context, and the Bluetooth manager
 * as the devices' communication link.
 */
public class ApplicationModule {
   private final Application application;

   public ApplicationModule(Application application) {
      this.application = application;
   }

   public Context provideApplicationContext() {
      return application;
   }

   /**
    * Returns the manager it is given, so the link and the manager are the same object.
    */
   public CommunicationLink provideFmCommunicationLink(FmBluetoothManager bluetoothManager) {
      return bluetoothManager;
   }
}
