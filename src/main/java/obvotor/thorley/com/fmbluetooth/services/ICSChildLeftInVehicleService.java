/*
 * Handles each start request in one pass and then stops itself. It makes sure the notification
 * channel exists and posts a high-priority notification that opens FmSplashActivity when tapped.
 * It then writes a flag to shared preferences. Nothing can bind to it, and it is not restarted if
 * the system kills it.
 */
package obvotor.thorley.com.fmbluetooth.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import obvotor.thorley.androidroo.core.activities.splash.FmSplashActivity;
import obvotor.thorley.com.androidroo.R;

/**
 * Started by the alarm the car-seat dashboard sets when it loses the seat with the carrier in:
 * it posts the child-left-in-vehicle notification and sets the ICS_NOTIFICATIONS_ON flag, so the
 * home screen shows the one-time alert.
 */
public class ICSChildLeftInVehicleService extends Service {
   public static final String CHANNEL_ID = "ICS_CHILD_LEFT_IN_VEHICLE";
   /**
    * Fixed ID, so a second start replaces the earlier notification instead of adding another one.
    */
   public static final int NOTIFICATION_ID = 16;

   @Override
   public int onStartCommand(Intent intent, int flags, int startId) {
      NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      // Channels exist only from Android O on; creating one again with the same ID does not add a
      // second channel.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.ics_child_left_in_vehicle_title), NotificationManager.IMPORTANCE_HIGH));
      }
      // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions; request code 0
      // with the same intent means repeated starts reuse one PendingIntent.
      PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, FmSplashActivity.class), PendingIntent.FLAG_IMMUTABLE);
      manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.obvotor_full_screen_logo)
            .setContentTitle(getString(R.string.ics_child_left_in_vehicle_title))
            .setContentText(getString(R.string.ics_child_left_in_vehicle_text))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(open)
            .setAutoCancel(true)
            .build());
      // apply updates the in-memory preferences at once and writes the file in the background, so
      // a reader in the same process sees true immediately.
      getSharedPreferences("ICS_NOTIFICATIONS", MODE_PRIVATE).edit().putBoolean("ICS_NOTIFICATIONS_ON", true).apply();
      // Passing startId stops the service only if no newer start request has arrived in the
      // meantime.
      stopSelf(startId);
      return START_NOT_STICKY;
   }

   @Override
   public IBinder onBind(Intent intent) {
      return null;
   }
}
