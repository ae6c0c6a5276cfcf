/*
 * Runs a started service that keeps a foreground notification for a sleep timer and posts an alert
 * when a countdown ends. A start command carrying the foreground action builds the ongoing
 * notification, and only after that do updateNotification calls have any effect. startTimer
 * creates a primary CountDownTimer, which acts only at its end, or a secondary one, which writes
 * the remaining time into the notification every second and reports completion to
 * AndroidApplication. The timers, builder, notification and counter are static, so every instance
 * of the class shares them.
 */
package obvotor.thorley.androidroo.notifiers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import obvotor.thorley.androidroo.core.activities.ObvoTorHomeActivity;
import obvotor.thorley.androidroo.core.application.AndroidApplication;
import obvotor.thorley.com.androidroo.R;

public class SleepMamaRooTimerNotifierService extends Service {

    public static SleepMamaRooTimerNotifierService instance = new SleepMamaRooTimerNotifierService();

    private static Notification notification;
    private static NotificationCompat.Builder notificationBuilder;
    /**
     * Incremented on each update and shown as the notification's number. Nothing resets it.
     */
    private static int notificationCounter = 0;

    public static CountDownTimer primaryTimer;
    public static CountDownTimer secondaryTimer;
    /**
     * Whole seconds left on the secondary timer, updated on unpaused ticks and set to zero by
     * cancelTimers.
     */
    public long remainingSeconds;

    private boolean paused;

    public SleepMamaRooTimerNotifierService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system restart the service with a null intent, so the action is
        // read with a null check.
        String action = intent == null ? null : intent.getAction();
        boolean startsForeground = action != null && action.equals("INTENT_START_COMMAND_ACTION_FOREGROUND");
        if (startsForeground) {
            Intent notificationIntent = new Intent(this, ObvoTorHomeActivity.class);
            notificationIntent.putExtra("INTENT_EXTRA_OPEN_FROM_NOTIFICATION", true);
            PendingIntent pendingIntent = PendingIntent.getActivity(AndroidApplication.getAppContext(), 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Notification channels exist only from Android O onward.
            String channelId =
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? createNotificationChannel() : "";

            notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setContentTitle(getText(R.string.app_name))
                    .setTicker("Sleep timer is on")
                    .setNumber(notificationCounter)
                    .setSmallIcon(R.drawable.ics_clock_image)
                    .setContentIntent(pendingIntent);

            notification = notificationBuilder.build();


            // updateNotification reuses id 532, so each update replaces this foreground
            // notification instead of adding a new one.
            startForeground(532, notification);
        }
        return Service.START_STICKY;
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private String createNotificationChannel() {
        // Low importance keeps the ongoing timer quiet. Creating a channel that already exists
        // leaves it in place, so running this on every foreground start is harmless.
        String channelId = "timer_service";
        NotificationChannel chan = new NotificationChannel(channelId,
                "Foreground Service", NotificationManager.IMPORTANCE_LOW);
        chan.setVibrationPattern(new long[] {0});
        chan.enableVibration(true);
        NotificationManager manager = getNotificationManager();
        manager.createNotificationChannel(chan);
        return channelId;
    }


    // Formats a duration in milliseconds as hh:mm:ss
    private String formatTime(long time) {
        // Integer division drops leftover milliseconds. For example, 3,725,999 ms becomes 3725 s,
        // which is 1 h, 2 min and 5 s, printed as "01:02:05". Hours of 100 or more print in full.
        time = time / 1000;
        long hr = time / 3600;

        String timeString = new StringBuilder()
                .append(hr<10?"0":"")
                .append(hr)
                .toString();

        long rem = time - hr*3600;
        long mn = rem / 60;

        timeString += ":" + new StringBuilder()
                .append(mn<10?"0":"")
                .append(mn)
                .toString();
        rem = rem - mn*60;
        long sc = rem;

        timeString += ":" + new StringBuilder()
                .append(sc<10?"0":"")
                .append(sc)
                .toString();
        return timeString;
    }

    /**
     * Posts a separate alert under id 0 on the "sleep_timer" channel. Tapping it opens the home
     * activity, clearing any activities above it, and dismisses the alert.
     */
    private void showNotification(String title, String message) {
        Intent resultIntent = new Intent(AndroidApplication.getAppContext(), ObvoTorHomeActivity.class);
        resultIntent.putExtra("INTENT_EXTRA_OPEN_FROM_NOTIFICATION", true);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(AndroidApplication.getAppContext(), 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AndroidApplication.getAppContext(), "sleep_timer")
                .setSmallIcon(R.drawable.ics_clock_image)
                .setContentTitle(title).setContentText(message).setAutoCancel(true)
                .setSound(defaultUri)
                .setColor(AndroidApplication.getAppContext().getResources().getColor(R.color.black))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setContentIntent(resultPendingIntent);
        // On Android O and later, a notification whose channel doesn't exist isn't shown, so the
        // channel is created before notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new
                    NotificationChannel("sleep_timer",
                    "sleep_timer_notification",
                    NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = getNotificationManager();
            notificationManager.createNotificationChannel(notificationChannel);
        }

        getNotificationManager().notify(0, builder.build());
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) AndroidApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void cancelTimers() {
        if (primaryTimer != null) {
            primaryTimer.cancel();
        }
        if (secondaryTimer != null) {
            secondaryTimer.cancel();
        }
        remainingSeconds = 0;
        // Resets the ongoing notification's title to a fixed text. This does nothing until a
        // foreground start has built the notification.
        updateNotification("Cradleworks");
    }

    public void updateNotification(String title) {
        // Both fields stay null until onStartCommand has handled the foreground action.
        if (notification != null && notificationBuilder != null) {
            notificationBuilder.setContentTitle(title).setNumber(++notificationCounter);
            notification = notificationBuilder.build();
            getNotificationManager().notify(532, notification);
        }
    }

    /**
     * seconds times 1000 gives the milliseconds in int arithmetic, so seconds must stay below
     * 2,147,484.
     */
    public void startTimer(String title, String message, int seconds, boolean resetCurrentTimers, boolean primary) {
        // Without a reset, an older timer of the same kind keeps running after its field is
        // overwritten.
        if (resetCurrentTimers) {
            cancelTimers();
        }
        CountDownTimer countDownTimer = new CountDownTimer(1000*seconds, 1000) {
        public void onTick(long millisUntilFinished) {
            // The primary timer shows no progress and acts only in onFinish.
            if (primary){
                return;
            }
            // While paused, ticks leave the notification and remainingSeconds unchanged, and a
            // paused tick with under ten seconds left cancels the timer.
            if (paused) {
                if (millisUntilFinished < 10000) {
                    this.cancel();
                }
                return;
            }
            // For example, a tick at 65,400 ms shows "00:01:05" and stores 65 seconds.
            String formattedMillisUntilFinished = formatTime(millisUntilFinished);
            updateNotification(formattedMillisUntilFinished);
            remainingSeconds = millisUntilFinished / 1000;
        }
        public void onFinish() {
            showNotification(title, message);
            this.cancel();
            // Both kinds post the alert, but only the secondary one also retitles the ongoing
            // notification and reports the finish to AndroidApplication.
            if (primary){
                return;
            }
            updateNotification("Sleep timer is over");
            AndroidApplication.onSleepTimerFinished();
        }
        };
        if (primary) {
            this.primaryTimer = countDownTimer;
            this.primaryTimer.start();
        } else {
            this.secondaryTimer = countDownTimer;
            this.secondaryTimer.start();
        }

    }

    /**
     * Only secondary timers are affected, because primary ticks return before reading the flag.
     * The flag belongs to this instance, unlike the static timers.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
