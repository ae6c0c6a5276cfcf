/*
 * Drives ICSDashboardActivity against a StandInCarSeat on BleRadio and against WebApiStandIn.
 * Tests change the seat's fields and run the main looper, then check arcs, connection status,
 * banner, alarms and fragments. Each test first signs up a fresh account through the dashboard's
 * own insider service and stores its cookies, since the child alerts come from web answers. Web
 * answers arrive on real threads, so await polls with real sleeps, while seat changes are picked
 * up by idling looper time. setUp resets the shared singletons and gives each seat a new address.
 */
package obvotor.thorley.androidroo.products.ics.dashboard;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.common.ConnectionManager;
import app.common.core.model.DeviceInfo;

import butterknife.internal.DebouncingOnClickListener;

import common.lib.device.protocol.messages.DeviceStatus;

import io.realm.Realm;

import java.lang.reflect.Field;

import lib.bluetooth.core.sdk.radio.BleRadio;
import lib.bluetooth.core.sdk.radio.StandInCarSeat;

import obvotor.thorley.androidroo.AppStart;
import obvotor.thorley.androidroo.core.activities.FmConnectActivity;
import obvotor.thorley.androidroo.core.activities.ObvoTorHomeActivity;
import obvotor.thorley.androidroo.core.activities.splash.FmSplashActivity;
import obvotor.thorley.androidroo.http.requests.ObvoTorCreateAccountRequest;
import obvotor.thorley.androidroo.http.responses.ObvoTorInsiderResponseWithUser;
import obvotor.thorley.androidroo.products.ics.alerts.ICSChildLeftInVehicleDisabledAlertActivity;
import obvotor.thorley.androidroo.products.ics.settings.ICSRealmSettings;
import obvotor.thorley.com.androidroo.R;
import obvotor.thorley.com.fmbluetooth.services.ICSChildLeftInVehicleService;

import shared.common.data.model.InfoCard;
import shared.common.data.model.User;

import standin.webapi.WebApiStandIn;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static obvotor.thorley.androidroo.products.ics.dashboard.ICSClickableArcSettings.ButtonActions.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The car-seat dashboard on the stand-in car seat and web API; screens go to target/screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ICSDashboardActivityTest {
   /**
    * Its public fields are changed mid-test to create or clear faults, and the dashboard sees each
    * change only after looper time passes.
    */
   private StandInCarSeat seat;
   /**
    * Kept so tests can pause and resume the same dashboard instance after launch.
    */
   private ActivityController<ICSDashboardActivity> controller;
   private ICSDashboardActivity dashboard;

   @Before
   public void setUp() throws Exception {
      // ButterKnife's click debounce is static: a click left pending by an earlier test would drop ours.
      Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
      debounce.setAccessible(true);
      debounce.set(null, true);
      WebApiStandIn.start();
      Realm.getDefaultInstance().deleteAll();
      BleRadio.reset();
      // A nanoTime address keeps each test's seat apart from records saved for earlier seats, such
      // as the ICSRealmSettings looked up by uuid.
      seat = new StandInCarSeat("ICS-" + System.nanoTime());
      BleRadio.install(seat);
      ConnectionManager.getInstance().getKnownDevices().clear();
      ConnectionManager.getInstance().setCurrentDevice(null);
      // With no current device and only this seat known, the dashboard has exactly one car seat to
      // reach.
      ConnectionManager.getInstance().addDevice(new DeviceInfo("car seat", null, "Car seat", null, seat.getAddress()));
   }

   static void idle(long ms) {
      // Moves the looper clock forward and runs whatever falls due; no real time passes, so this
      // cannot bring in web answers.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
   }

   /** Runs the main looper until the condition holds (web answers come in real time). */
   static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
      // At most 500 rounds of idle plus 10 ms of sleep, about five seconds, before giving up.
      for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
         shadowOf(Looper.getMainLooper()).idle();
         Thread.sleep(10);
      }
      // Rechecked after the loop so a timeout fails the test here instead of letting it carry on.
      assertTrue(condition.getAsBoolean());
   }

   /** Signs up an account (its child born on birthdate, or none), then shows the dashboard. */
   private void launch(String birthdate) throws Exception {
      // Only create runs now; start and resume wait until the account exists and its cookies are
      // stored.
      controller = Robolectric.buildActivity(ICSDashboardActivity.class).create();
      dashboard = controller.get();
      User user = new User("secret12", "secret12");
      // Made unique with nanoTime so every test signs up a new account.
      user.setEmail("p" + System.nanoTime() + "@example.com");
      InfoCard card = new InfoCard();
      // A null birthdate leads to the add-info alert and a date to the outgrow alert, as the wait
      // at the end of launch expects.
      card.setBirthdate(birthdate);
      user.setInfoCard(card);
      final boolean[] done = {false};
      dashboard.createInsiderService(null).createAccount(new ObvoTorCreateAccountRequest(user), new Callback<ObvoTorInsiderResponseWithUser>() {
         @Override
         public void success(ObvoTorInsiderResponseWithUser result, Response response) {
            // Storing the response cookies is what puts the dashboard's later requests in this
            // account's session.
            dashboard.storeCookies(response.getHeaders());
            done[0] = true;
         }

         // A failure leaves done false, so the await above times out and fails the test.
         @Override
         public void failure(RetrofitError error) {
         }
      });
      await(() -> done[0]);
      controller.start().resume().visible();
      // Launch finishes only once the expected child alert has been recorded, shown by a non-zero
      // shownAt.
      await(() -> dashboard.alerts.alertFor(birthdate == null ? "CHILD_ADD_INFO_ALERT" : "CHILD_OUTGROW_ALERT").getShownAt() != 0);
   }

   private int color(int id) {
      return dashboard.getResources().getColor(id);
   }

   @Test
   public void safetyCheckVerifiesThenShowsTheLatchFaultAndItsBanner() throws Exception {
      launch(null);
      // Eight seconds of looper time let the safety check run through before its result is read.
      idle(8000);
      assertEquals("Connected", dashboard.connectionStatus.getText().toString());
      assertEquals(color(R.color.car_seat_product_color), dashboard.connectionStatus.getCurrentTextColor());
      AppStart.save(dashboard, "ics_dashboard_verified");
      // A latch fault set after verification turns the latch arc to ERROR, the status to the error
      // colour and the banner to the latches alert.
      seat.latchState = 1;
      idle(8000);
      assertEquals(ICSDashboardStates.ERROR, dashboard.arcs.get(LATCH_INDICATOR).getState());
      assertEquals(color(R.color.car_seat_error_color), dashboard.connectionStatus.getCurrentTextColor());
      assertEquals(dashboard.getString(R.string.ics_alert_latches_disconnected), dashboard.bannerText.getText().toString());
      AppStart.save(dashboard, "ics_dashboard_latch_error");
   }

   @Test
   public void aFaultPresentAtOpeningEndsOnItsErrorArcNotVerified() throws Exception {
      // The fault is in place before launch, so the first check already finds it, and the level
      // arc ends in ERROR rather than verified.
      seat.levelState = 1;
      launch(null);
      idle(8000);
      assertEquals(ICSDashboardStates.ERROR, dashboard.arcs.get(LEVEL_INDICATOR).getState());
      assertEquals(color(R.color.car_seat_error_color), dashboard.connectionStatus.getCurrentTextColor());
   }

   @Test
   public void batteryArcAndBannerFollowTheSeatsCriticalAndLowJudgement() throws Exception {
      // Battery 4 is judged critical and battery 15 low, and each gives the battery arc and the
      // banner their own state.
      seat.batteryLevel = 4;
      launch(LocalDate.now().toString());
      idle(8000);
      assertEquals(ICSDashboardStates.ERROR, dashboard.arcs.get(BATTERY_POWER).getState());
      assertEquals(dashboard.getString(R.string.ics_alert_battery_critical), dashboard.bannerText.getText().toString());
      seat.batteryLevel = 15;
      // A newly set-up dashboard makes the second reading, at battery 15, from its first check.
      dashboard = Robolectric.buildActivity(ICSDashboardActivity.class).setup().get();
      idle(8000);
      assertEquals(ICSDashboardStates.WARNING, dashboard.arcs.get(BATTERY_POWER).getState());
      assertEquals(dashboard.getString(R.string.ics_alert_battery_low), dashboard.bannerText.getText().toString());
   }

   @Test
   public void firstFaultInArcOrderWinsAndWarningsMarkTheirArcs() throws Exception {
      launch("2020-01-01");
      // The 2020 birthdate brings the outgrow alert, which holds the banner before any seat fault
      // is set.
      assertEquals(dashboard.getString(R.string.ics_alert_child_outgrow_alert), dashboard.bannerText.getText().toString());
      seat.levelState = 1;
      seat.tensionState = 1;
      seat.batteryLevel = 15;
      idle(8000);
      // Level and tension both fault, yet only the first fault in arc order is ERROR.
      // CLIMATE_CONTROL stays NORMAL, while the low battery and the child alert mark their arcs as
      // WARNING.
      assertEquals(ICSDashboardStates.ERROR, dashboard.arcs.get(LEVEL_INDICATOR).getState());
      assertEquals(ICSDashboardStates.NORMAL, dashboard.arcs.get(CLIMATE_CONTROL).getState());
      assertEquals(ICSDashboardStates.WARNING, dashboard.arcs.get(BATTERY_POWER).getState());
      assertEquals(ICSDashboardStates.WARNING, dashboard.arcs.get(CHILD).getState());
      AppStart.save(dashboard, "ics_dashboard_level_error_warnings");
      // A tap on the battery arc (3 o'clock) selects it: the dashboard turns to its warning.
      View dial = dashboard.arcReactor;
      // The y coordinate is also width/2, which is the vertical centre only while the dial is as
      // tall as it is wide.
      dial.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, dial.getWidth() - 30, dial.getWidth() / 2f, 0));
      assertEquals(color(R.color.car_seat_warning_color), dashboard.connectionStatus.getCurrentTextColor());
      // Clearing both seat faults leaves the child alert as the top issue, and its arc turns to
      // ERROR.
      seat.levelState = 0;
      seat.tensionState = 0;
      idle(8000);
      assertEquals(ICSDashboardStates.ERROR, dashboard.arcs.get(CHILD).getState());
      // Dismissing hides the banner, and after the next check the child arc drops back to WARNING.
      dashboard.dismissNotification(null);
      idle(8000);
      assertEquals(View.GONE, dashboard.banner.getVisibility());
      assertEquals(ICSDashboardStates.WARNING, dashboard.arcs.get(CHILD).getState());
   }

   @Test
   public void disabledStatesThenTheChildLeftInVehicleAlarm() throws Exception {
      launch(null);
      // Each mode change gets 1.5 s of looper time; no-carrier turns the status text to the
      // disabled colour.
      seat.mode = DeviceStatus.MODE_NO_CARRIER;
      idle(1500);
      assertEquals(color(R.color.car_seat_dashboard_background_radial_disabled_start), dashboard.connectionStatus.getCurrentTextColor());
      AppStart.save(dashboard, "ics_dashboard_place_carrier");
      seat.mode = DeviceStatus.MODE_UNINSTALLED;
      idle(1500);
      AppStart.save(dashboard, "ics_dashboard_uninstalled");
      seat.mode = DeviceStatus.MODE_INSTALLED;
      idle(1500);
      // With the seat gone from the radio, the dashboard waits DISCONNECT_TIMEOUT_MS, and the
      // extra second lets the disconnect fire.
      BleRadio.uninstall(seat);
      idle(ICSDashboardActivity.DISCONNECT_TIMEOUT_MS + 1000);
      assertEquals("Not connected", dashboard.connectionStatus.getText().toString());
      AppStart.save(dashboard, "ics_dashboard_disconnected");
      AlarmManager alarms = (AlarmManager) dashboard.getSystemService(Context.ALARM_SERVICE);
      // The alarm's PendingIntent is unwrapped to the intent it would send.
      Intent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
      assertEquals(ICSChildLeftInVehicleService.class.getName(), alarm.getComponent().getClassName());
      // Starting the service directly runs what the alarm would run: it posts one notification and
      // turns ICS_NOTIFICATIONS_ON on.
      Robolectric.buildService(ICSChildLeftInVehicleService.class, alarm).create().startCommand(0, 1);
      assertEquals(1, shadowOf((NotificationManager) dashboard.getSystemService(Context.NOTIFICATION_SERVICE)).size());
      assertTrue(dashboard.getSharedPreferences("ICS_NOTIFICATIONS", Context.MODE_PRIVATE).getBoolean("ICS_NOTIFICATIONS_ON", false));
      // With that flag on, creating the home screen starts the disabled-alert screen.
      ObvoTorHomeActivity home = Robolectric.buildActivity(ObvoTorHomeActivity.class).create().get();
      assertEquals(ICSChildLeftInVehicleDisabledAlertActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
      Robolectric.buildActivity(ICSChildLeftInVehicleDisabledAlertActivity.class).setup();
      Robolectric.buildActivity(FmSplashActivity.class).setup();
      // Once the alert screen and the splash have both been set up, no alarm is left scheduled.
      assertNull(shadowOf(alarms).getNextScheduledAlarm());
   }

   @Test
   public void aDismissedAddInfoBannerStaysDismissedAndTheSeatsFaultShows() throws Exception {
      launch(null);
      // The pause and resume send a new children request, whose answer the await below waits for.
      controller.pause().resume();
      assertEquals(dashboard.getString(R.string.ics_alert_child_add_info_alert), dashboard.bannerText.getText().toString());
      dashboard.dismissNotification(null);
      // shownAt is read after dismissing, so the await can tell when the later answer records the
      // alert again with a new time.
      long shownAt = dashboard.alerts.alertFor("CHILD_ADD_INFO_ALERT").getShownAt();
      // The empty children answer of that resume records the alert again.
      await(() -> dashboard.alerts.alertFor("CHILD_ADD_INFO_ALERT").getShownAt() != shownAt);
      seat.levelState = 1;
      // Even though that alert was recorded again, a new dashboard shows the seat's level fault in
      // the banner, not the add-info alert.
      dashboard = Robolectric.buildActivity(ICSDashboardActivity.class).setup().get();
      idle(1500);
      assertEquals(dashboard.getString(R.string.ics_alert_level_compromised), dashboard.bannerText.getText().toString());
   }

   @Test
   public void aSeatLostWhilePausedShowsDisconnectedOnResumeAndSetsTheAlarm() throws Exception {
      launch(null);
      idle(1500);
      controller.pause();
      // The seat disappears while the dashboard is paused; after resume it must still time out and
      // report the loss.
      BleRadio.uninstall(seat);
      controller.resume();
      idle(ICSDashboardActivity.DISCONNECT_TIMEOUT_MS + 1000);
      assertEquals("Not connected", dashboard.connectionStatus.getText().toString());
      // Losing the seat also schedules the child-left-in-vehicle alarm.
      assertNotNull(shadowOf((AlarmManager) dashboard.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
   }

   @Test
   public void aSecondSeatConnectedWhileTheFirstIsAwayGetsItsOwnDashboard() throws Exception {
      // An address no radio answers, ICS-AWAY, goes first in the car-seat list, ahead of the seat
      // in range.
      ConnectionManager.getInstance().getKnownDevices().get("car seat").add(0, new DeviceInfo("car seat", null, "Car seat", null, "ICS-AWAY"));
      // The connect screen runs once for the car seat before the dashboard opens, and the
      // dashboard must still reach the seat in range.
      Robolectric.buildActivity(FmConnectActivity.class, new Intent().putExtra("productName", "car seat")).setup();
      launch(null);
      idle(1500);
      assertEquals("Connected", dashboard.connectionStatus.getText().toString());
   }

   /** Clicks a button of the screen shown in the fragment container, and returns the next screen. */
   private View click(int id) {
      // The click goes to a view of the shown fragment. Pending transactions and looper work then
      // run, so any replacement fragment is in place before the lookup.
      dashboard.getFragmentManager().findFragmentById(R.id.ics_dashboard_fragment_container).getView().findViewById(id).performClick();
      dashboard.getFragmentManager().executePendingTransactions();
      shadowOf(Looper.getMainLooper()).idle();
      android.app.Fragment shown = dashboard.getFragmentManager().findFragmentById(R.id.ics_dashboard_fragment_container);
      // Null when the click removed the fragment without putting another in its place.
      return shown == null ? null : shown.getView();
   }

   @Test
   public void notFoundScreenTroubleshootsOpensSupportAndRetries() throws Exception {
      // Resetting the radio after setUp removes the seat, so the dashboard opens on its not-found
      // screen.
      BleRadio.reset();
      launch(null);
      dashboard.getFragmentManager().executePendingTransactions();
      AppStart.save(dashboard, "ics_dashboard_not_found");
      assertNotNull(click(R.id.not_working_button).findViewById(R.id.still_not_working));
      AppStart.save(dashboard, "ics_dashboard_troubleshooting");
      click(R.id.still_not_working);
      // The still-not-working button opens support as an ACTION_VIEW intent.
      assertEquals(Intent.ACTION_VIEW, shadowOf(dashboard).getNextStartedActivity().getAction());
      assertNotNull(click(R.id.back_button).findViewById(R.id.try_again_button));
      BleRadio.install(seat);
      // With the seat back in range, try again removes the fragment, and half a second later the
      // status reads Connected.
      assertNull(click(R.id.try_again_button));
      idle(500);
      assertEquals("Connected", dashboard.connectionStatus.getText().toString());
   }

   @Test
   public void statusUploadWaits20SecondsPerSeatAndHandsTheAnswerOn() throws Exception {
      launch(null);
      // The seat's saved settings are found by its address as uuid and hold the time it last
      // reported.
      ICSRealmSettings settings = dashboard.realmAdapter.findFirst("uuid", seat.getAddress(), ICSRealmSettings.class);
      final DeviceStatus[] answer = {null};
      dashboard.statusService.setStatusListener(status -> answer[0] = status);
      byte[] packet = {'T', 0, 0, 0, 50, 2, 40, 60, 30, 0, 0};
      // This first report is held back: after 300 ms and an idle, nothing has reached the
      // listener.
      dashboard.statusService.reportStatus(seat.getAddress(), new DeviceStatus(packet));
      Thread.sleep(300);
      shadowOf(Looper.getMainLooper()).idle();
      assertNull(answer[0]);
      // Moving lastReported 20001 ms into the past, one millisecond beyond the 20-second wait,
      // lets the next report go out.
      settings.setLastReported(new Date(System.currentTimeMillis() - 20001));
      dashboard.realmAdapter.save(settings);
      dashboard.statusService.reportStatus(seat.getAddress(), new DeviceStatus(packet));
      // The web answer comes back on another thread, hence await rather than idle.
      await(() -> answer[0] != null);
      assertEquals(50, answer[0].getBatteryLevel());
      assertEquals(2, answer[0].getMode());
   }
}
