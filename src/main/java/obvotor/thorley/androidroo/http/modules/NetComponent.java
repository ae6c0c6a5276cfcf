/*
 * Lists what the app-wide dependency graph hands out: the context, cookie store, HTTP client,
 * RestAdapter builder, Bluetooth manager, product service, Realm adapter and event codes. The
 * default methods are aliases that only forward to a getter, so a caller using either name
 * receives whatever that getter supplies. The Bluetooth manager and the Realm adapter each have
 * two alias names.
 */
package obvotor.thorley.androidroo.http.modules;

import android.content.Context;

import obvotor.thorley.androidroo.core.activities.MamaRooPuppetMasterActivity;
import obvotor.thorley.androidroo.core.storage.FmRealmAdapter;
import obvotor.thorley.androidroo.http.apis.ICSProductService;
import obvotor.thorley.androidroo.http.util.CookieStore;
import obvotor.thorley.androidroo.products.ics.util.ICSEventCodesMap;
import obvotor.thorley.com.fmbluetooth.devices.CommunicationLink;
import obvotor.thorley.com.fmbluetooth.devices.FmBluetoothManager;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import shared.common.data.services.DeviceService;

/**
 * The app-wide dependency graph: what it hands out, under each name its callers use.
 */
public interface NetComponent {
   Context getContext();

   /**
    * Fills the activity's members from the graph; inject below forwards here.
    */
   void injectActivity(MamaRooPuppetMasterActivity activity);

   CookieStore getCookieStore();

   /**
    * Callers get the builder through this getter or through restAdapterBuilder.
    */
   RestAdapter.Builder getRestAdapterBuilder();

   FmBluetoothManager getBluetoothManager();

   ICSEventCodesMap getEventCodesMap();

   DeviceService getDeviceService();

   CommunicationLink getCommunicationLink();

   ICSProductService getProductService();

   FmRealmAdapter getRealmAdapter();

   OkClient getOkClient();

   /**
    * Kept so that callers using the name inject reach injectActivity.
    */
   default void inject(MamaRooPuppetMasterActivity activity) {
      injectActivity(activity);
   }

   default RestAdapter.Builder restAdapterBuilder() {
      return getRestAdapterBuilder();
   }

   default OkClient okClient() {
      return getOkClient();
   }

   default CookieStore cookieStore() {
      return getCookieStore();
   }

   /**
    * This alias and fmBluetoothManager both return getBluetoothManager's result.
    */
   default FmBluetoothManager bluetoothManager() {
      return getBluetoothManager();
   }

   default FmBluetoothManager fmBluetoothManager() {
      return getBluetoothManager();
   }

   /**
    * This alias and fmRealmAdapter both return getRealmAdapter's result.
    */
   default FmRealmAdapter realmAdapter() {
      return getRealmAdapter();
   }

   default FmRealmAdapter fmRealmAdapter() {
      return getRealmAdapter();
   }
}
