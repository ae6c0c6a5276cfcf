/*
 * Drives the sleep swing's remote screen under Robolectric against a SwingPeripheral installed on
 * BleRadio, checking both the values the app writes into the peripheral's numbered slots and what
 * the screen and notifications show back. setUp resets the radio, installs one swing, marks it
 * current in ConnectionManager and connects it before the remote activity is built, so the screen
 * opens on a live connection. Clicks and timers post work to the paused main looper, so every
 * action is followed by idle or idleFor before anything is asserted. tearDown cancels the timers
 * that the notifier service holds through its static instance.
 */
package obvotor.thorley.androidroo.products.sleepmamaroo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import app.common.ConnectionManager;
import app.common.core.model.DeviceInfo;

import lib.bluetooth.core.sdk.radio.BleRadio;

import obvotor.thorley.androidroo.core.activities.FmConnectActivity;
import obvotor.thorley.androidroo.core.application.AndroidApplication;
import obvotor.thorley.androidroo.core.activities.ObvoTorHomeActivity;
import obvotor.thorley.androidroo.notifiers.SleepMamaRooTimerNotifierService;
import obvotor.thorley.androidroo.products.sleepmamaroo.activities.NameYourSleepMamaRooActivity;
import obvotor.thorley.androidroo.products.sleepmamaroo.activities.SleepMamaRooRemoteControlActivity;
import obvotor.thorley.com.androidroo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import lib.bluetooth.core.sdk.radio.SwingPeripheral;

@RunWith(RobolectricTestRunner.class)
public class SleepMamaRooRemoteTest {
   /**
    * The swing the remote talks to; its get(n) values are what the tests compare after each
    * control is used.
    */
   private SwingPeripheral swing;
   private SleepMamaRooRemoteControlActivity remote;

   @Before
   public void setUp() {
      BleRadio.reset();
      swing = new SwingPeripheral("SLEEP-01", "mamaRoo sleep", "1.0");
      BleRadio.install(swing);
      // The third DeviceInfo argument, "Nursery swing", is the name the remote later shows as its
      // title, and the address matches the installed peripheral so the connect call below finds
      // it.
      ConnectionManager.getInstance().setCurrentDevice(new DeviceInfo("mamaRoo sleep", null, "Nursery swing", "1.0", "SLEEP-01"));
      ((AndroidApplication) RuntimeEnvironment.getApplication()).getNetComponent().getBluetoothManager().connect("SLEEP-01");
      // setup() takes the activity through create, start, resume and visible; idle then runs
      // whatever it posted to the main looper before any test reads the views.
      remote = Robolectric.buildActivity(SleepMamaRooRemoteControlActivity.class).setup().get();
      idle();
   }

   @After
   public void tearDown() {
      // The timers are reached through a static instance, so they outlive the activity; cancelling
      // them keeps one test's countdown from firing during the next.
      SleepMamaRooTimerNotifierService.instance.cancelTimers();
   }

   private static void idle() {
      // The paused main looper runs posted tasks only when told to; idle runs all tasks that are
      // due now without moving the clock.
      shadowOf(Looper.getMainLooper()).idle();
   }

   private void tap(int id) {
      // The click listener runs at once, but anything it posts waits for the idle that follows, so
      // writes and view updates are done before the caller asserts.
      remote.findViewById(id).performClick();
      idle();
   }

   private String text(int id) {
      return ((TextView) remote.findViewById(id)).getText().toString();
   }

   @Test
   public void controlsWriteToTheSwingAndShowItsAnswer() {
      assertEquals("Nursery swing", text(R.id.action_title));
      tap(R.id.sleep_motion_2_button);
      assertEquals(2, swing.get(2));
      assertEquals(1, swing.get(5));
      assertTrue(remote.findViewById(R.id.sleep_motion_2_text).isEnabled());
      assertEquals("1", text(R.id.numeric_speed_text));

      SeekBar speed = (SeekBar) remote.findViewById(R.id.speed_bar);
      speed.setProgress(62);
      // setProgress only moves the bar; calling the stored listener's onStopTrackingTouch by hand
      // imitates the user letting go, after which the new speed is expected in the swing.
      shadowOf(speed).getOnSeekBarChangeListener().onStopTrackingTouch(speed);
      idle();
      // Progress 62 must land on speed 3, both in slot 3 and in the numeric label; the test pins
      // only this one point of the bar-to-speed mapping.
      assertEquals(3, swing.get(3));
      assertEquals("3", text(R.id.numeric_speed_text));

      tap(R.id.sleep_sound_3_button);
      assertEquals(3, swing.get(4));
      assertEquals(1, swing.get(6));
      assertEquals("1", text(R.id.numeric_sound_text));
      SeekBar volume = (SeekBar) remote.findViewById(R.id.sound_bar);
      volume.setProgress(80);
      shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
      idle();
      // Volume progress 80 likewise must land on 3, in slot 7.
      assertEquals(3, swing.get(7));

      tap(R.id.sleep_vibration_button);
      assertEquals(1, swing.get(12));
      assertTrue(remote.findViewById(R.id.sleep_vibration_mode_1).isEnabled());

      // Locked, the controls hide and a tap writes nothing.
      tap(R.id.sleep_lock);
      assertEquals(View.VISIBLE, remote.findViewById(R.id.sleep_locked_layout).getVisibility());
      tap(R.id.sleep_motion_2_button);
      assertEquals(1, swing.get(5));
   }

   @Test
   public void speedButtonTurnsMotionOnOffAndBackOn() {
      // The first tap turns motion on, so slot 5 must read 1, then 0, then 1, covering both
      // directions and a second switch-on.
      for (int on : new int[]{1, 0, 1}) {
         tap(R.id.speed_indicator);
         assertEquals(on, swing.get(5));
      }
   }

   @Test
   public void timerCountsDownPausesAndCancels() {
      tap(R.id.sleep_timer_30);
      // A 30-minute timer puts 30 in slot 8 and sets slot 9 to 1, the flag that later drops to 0
      // on pause, reset and finish.
      assertEquals(30, swing.get(8));
      assertEquals(1, swing.get(9));
      // Robolectric records started services without running them, so the test builds the notifier
      // from the captured intent and calls startCommand itself; without that no ongoing
      // notification would exist to check.
      Intent started = shadowOf(remote).getNextStartedService();
      assertEquals("INTENT_START_COMMAND_ACTION_FOREGROUND", started.getAction());
      Robolectric.buildService(SleepMamaRooTimerNotifierService.class, started).create().startCommand(0, 1);

      // 5.5 s into a 30-minute countdown the clock should read about 00:29:54; only the prefix
      // 00:29:5 is checked, so anything from 29:50 to 29:59 passes and the half second's rounding
      // does not matter.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
      String shown = text(R.id.sleep_timer_time);
      assertTrue(shown, shown.startsWith("00:29:5"));
      assertEquals(shown, text(R.id.sleep_dashboard_timer));
      // The ongoing notification is posted under id 532 and must carry the same time text as the
      // two screen labels.
      Notification ongoing = shadowOf(notifications()).getNotification(532);
      assertEquals("timer_service", ongoing.getChannelId());
      assertEquals(shown, ongoing.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

      // Paused, the time and its buttons stand and the swing's timer stops; resumed, the swing's
      // timer and the app's run on together.
      tap(R.id.sleep_timer_pause);
      // A full minute of paused clock time must leave the displayed time unchanged and the swing's
      // timer flag at 0.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
      assertEquals(shown, text(R.id.sleep_timer_time));
      assertEquals(View.VISIBLE, remote.findViewById(R.id.sleep_timer_pause).getVisibility());
      assertEquals(0, swing.get(9));
      tap(R.id.sleep_timer_pause);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
      // The swing's remaining seconds come as two bytes, slot 10 high and slot 11 low, so 6 and
      // 238 give 6 << 8 | 238 = 1774; after 20 s of running the app's count must be below the
      // paused value and within 2 s of the swing's.
      int left = seconds(text(R.id.sleep_timer_time));
      assertTrue("left " + left, left < seconds(shown) && Math.abs(left - (swing.get(10) << 8 | swing.get(11))) <= 2);

      tap(R.id.sleep_timer_pause);
      // Reset is done from the paused state; the checks below expect the swing's timer flag to
      // clear and every timer view to return to its idle look.
      tap(R.id.sleep_timer_reset);
      assertEquals(0, swing.get(9));
      assertEquals(remote.getString(R.string.sleep_timer_pause), text(R.id.sleep_timer_pause));
      assertEquals(View.VISIBLE, remote.findViewById(R.id.sleep_timer_placeholder).getVisibility());
      assertEquals(remote.getString(R.string.SleepMamaRooDashboardTimer), text(R.id.sleep_dashboard_timer));
   }

   @Test
   public void finishedTimerAlertsStopsTheSwingAndItsNotificationOpensTheRemote() {
      // Motion is started first so that slot 5 is 1 before the timer ends; otherwise the check
      // that the finished timer stopped the swing would pass with nothing having happened.
      tap(R.id.sleep_motion_1_button);
      tap(R.id.sleep_timer_15);
      // One second past 15 minutes puts the clock beyond the deadline, so the finish work has run
      // by the time the looper returns.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15).plusSeconds(1));

      Notification alert = shadowOf(notifications()).getNotification(0);
      assertEquals(remote.getString(R.string.sleep_timer_done_title), alert.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
      assertEquals(0, swing.get(5));
      assertEquals(0, swing.get(9));

      // The PendingIntent's saved intent is what a tap on the alert would send; handing it to the
      // home activity checks that the home screen forwards straight to the remote.
      Intent tapped = shadowOf(alert.contentIntent).getSavedIntent();
      ObvoTorHomeActivity home = Robolectric.buildActivity(ObvoTorHomeActivity.class, tapped).create().get();
      assertEquals(SleepMamaRooRemoteControlActivity.class.getName(),
            shadowOf(home).getNextStartedActivity().getComponent().getClassName());
   }

   @Test
   public void connectFlowOfAKnownSleepSwingOpensItsRemote() {
      // With a swing already recorded as known for this product name, the connect flow is expected
      // to start the remote as soon as it is created.
      ConnectionManager.getInstance().addDevice(new DeviceInfo("mamaRoo sleep", null, "Crib", "1.0", "SLEEP-01"));
      Intent connect = new Intent(RuntimeEnvironment.getApplication(), FmConnectActivity.class).putExtra("productName", "mamaRoo sleep");
      FmConnectActivity flow = Robolectric.buildActivity(FmConnectActivity.class, connect).create().get();
      assertEquals(SleepMamaRooRemoteControlActivity.class.getName(),
            shadowOf(flow).getNextStartedActivity().getComponent().getClassName());
   }

   @Test
   public void renameSavesTheSwingsNewName() {
      // Rename acts on ConnectionManager's current device set in setUp, so saving must change that
      // device's name and close the screen.
      NameYourSleepMamaRooActivity rename = Robolectric.buildActivity(NameYourSleepMamaRooActivity.class).setup().get();
      idle();
      ((EditText) rename.findViewById(R.id.name_your_mama_roo_edit_text)).setText("Crib side");
      rename.findViewById(R.id.saveButton).performClick();
      assertEquals("Crib side", ConnectionManager.getInstance().getCurrentDevice().getName());
      assertTrue(rename.isFinishing());
   }

   private static int seconds(String time) {
      // Expects hh:mm:ss, so 00:29:54 gives 0 * 3600 + 29 * 60 + 54 = 1794; any other shape throws
      // from the array index or from parseInt.
      String[] parts = time.split(":");
      return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
   }

   private static NotificationManager notifications() {
      return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
   }
}
