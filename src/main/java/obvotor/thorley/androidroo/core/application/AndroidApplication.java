/*
 * Process-wide setup, run once when the application starts. It saves the application context in a
 * static field, initialises Realm and builds the NetComponent from the application and network
 * modules. Screens reach the graph through getNetComponent and the context through getAppContext;
 * both stay null until onCreate has run.
 */
package obvotor.thorley.androidroo.core.application;

import android.app.Application;
import android.content.Context;

import io.realm.Realm;

import obvotor.thorley.androidroo.http.modules.DaggerNetComponent;
import obvotor.thorley.androidroo.http.modules.NetComponent;
import obvotor.thorley.androidroo.http.modules.NetModule;
import obvotor.thorley.androidroo.products.sleepmamaroo.activities.SleepMamaRooRemoteControlActivity;

/**
 * The application: opens the store and builds the app-wide dependency graph every screen injects
 * from.
 */
public class AndroidApplication extends Application {
   private static Context appContext;

   private NetComponent netComponent;

   @Override
   public void onCreate() {
      super.onCreate();
      appContext = getApplicationContext();
      // Runs in the application's onCreate, which comes before any activity is created.
      Realm.init(this);
      netComponent = DaggerNetComponent.builder()
            .setApplicationModule(new ApplicationModule(this))
            .setNetModule(new NetModule())
            .build();
   }

   public NetComponent getNetComponent() {
      return netComponent;
   }

   public static Context getAppContext() {
      return appContext;
   }

   /** The sleep timer has ended (called by the timer service): the sleep remote stops the swing. */
   public static void onSleepTimerFinished() {
      // Passes the event straight on to the sleep remote's static handler.
      SleepMamaRooRemoteControlActivity.onSleepTimerFinished();
   }
}
