/*
 * Runs the Moxi stroller's screens under Robolectric: landing page, pairing, welcome pages,
 * registration success and the dashboard, with a StrollerPeripheral on BleRadio acting as the
 * stroller when a test wants it in range. setUp resets the radio, grants the phone-state
 * permission, empties the shared Realm store and forgets all known devices, so nothing paired or
 * recorded in one test carries into another. The dashboard helper decides reachability by
 * installing the peripheral or not, registers the stroller as the known Moxi and builds the
 * dashboard. Each click or status request is followed by draining the main looper before any view
 * is read.
 */
package obvotor.thorley.androidroo.products.strollerx.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.common.ConnectionManager;
import app.common.core.model.DeviceInfo;
import io.realm.Realm;
import lib.bluetooth.core.sdk.radio.BleRadio;
import moxi.data.history.stroller.model.trips.circles.HistoryCircle;
import obvotor.thorley.androidroo.core.activities.FmProductRegistrationSuccessActivity;
import obvotor.thorley.androidroo.core.activities.ObvoTorProductLandingPageActivity;
import obvotor.thorley.androidroo.core.activities.ObvoTorProductRegistrationActivity;
import obvotor.thorley.androidroo.products.strollerx.pairing.StrollerXPairingActivity;
import obvotor.thorley.androidroo.products.strollerx.welcome.MoxiWelcomeActivity;
import obvotor.thorley.com.androidroo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.devices.StrollerPeripheral;

@RunWith(RobolectricTestRunner.class)
public class StrollerTest {
   /**
    * JUnit builds a new test object for each test, so every test starts with a fresh peripheral at
    * MOXI-01, the address the helper registers and the history rows are filed under.
    */
   private StrollerPeripheral stroller = new StrollerPeripheral("MOXI-01");

   @Before
   public void setUp() {
      BleRadio.reset();
      // Robolectric's application starts without runtime permissions; this one is granted before
      // any screen is built.
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
      // The Realm store is static and process-wide, so trip history written by an earlier test
      // would otherwise inflate the counts the dashboard test checks.
      Realm.getDefaultInstance().deleteAll();
      // Known devices live in the ConnectionManager singleton; clearing them keeps a stroller
      // paired in one test from being found in another.
      ConnectionManager.getInstance().getKnownDevices().clear();
   }

   private static void idle() {
      shadowOf(Looper.getMainLooper()).idle();
   }

   private static String text(Activity activity, int id) {
      return ((TextView) activity.findViewById(id)).getText().toString();
   }

   private static void click(Activity activity, int id) {
      activity.findViewById(id).performClick();
      idle();
   }

   /**
    * inRange decides only whether the peripheral is on the radio; the stroller is registered as
    * known either way, so false gives a known but unreachable stroller.
    */
   private MoxiDashboardActivity dashboard(boolean inRange) {
      if (inRange) {
         BleRadio.install(stroller);
      }
      ConnectionManager.getInstance().addDevice(new DeviceInfo("Moxi", null, null, null, "MOXI-01"));
      MoxiDashboardActivity dashboard = Robolectric.buildActivity(MoxiDashboardActivity.class).setup().get();
      idle();
      return dashboard;
   }

   @Test
   public void landingPageOpensPairingWhichConnectsTheStrollerThenOpensRegistration() {
      BleRadio.install(stroller);
      Intent moxi = new Intent().putExtra("productName", "Moxi");
      ObvoTorProductLandingPageActivity landing = Robolectric.buildActivity(ObvoTorProductLandingPageActivity.class, moxi).setup().get();
      click(landing, R.id.action_button);
      Intent toPairing = shadowOf(landing).getNextStartedActivity();
      assertTrue(landing.isFinishing());
      // The captured intent is replayed into a real pairing activity; with the peripheral
      // installed it pairs during setup and idle, then hands over to registration with the product
      // name and a flag asking to connect after registering.
      StrollerXPairingActivity pairing = Robolectric.buildActivity(StrollerXPairingActivity.class, toPairing).setup().get();
      idle();
      Intent next = shadowOf(pairing).getNextStartedActivity();
      assertEquals(ObvoTorProductRegistrationActivity.class.getName(), next.getComponent().getClassName());
      assertEquals("Moxi", next.getStringExtra("productName"));
      assertTrue(next.getBooleanExtra("SHOULD_CONNECT_AFTER_REGISTRATION", false));
      assertEquals("MOXI-01", ConnectionManager.getInstance().getKnownDevice("Moxi").getAddress());
      assertTrue(stroller.isConnected());
   }

   @Test
   public void aSecondStrollerPairedWhileTheFirstIsAwayGetsItsOwnDashboard() {
      // The Moxi already known at MOXI-AWAY has no peripheral on the radio, so the dashboard can
      // only reach Connected through the newly paired MOXI-01.
      ConnectionManager.getInstance().addDevice(new DeviceInfo("Moxi", null, null, null, "MOXI-AWAY"));
      BleRadio.install(stroller);
      // The pairing activity itself is not kept; only its effect on the known devices matters
      // here.
      Robolectric.buildActivity(StrollerXPairingActivity.class).setup();
      idle();
      MoxiDashboardActivity dashboard = Robolectric.buildActivity(MoxiDashboardActivity.class).setup().get();
      idle();
      assertEquals("Connected", text(dashboard, R.id.connection_status));
   }

   @Test
   public void welcomePagesFollowNextToTheDashboardAndAreShownOnce() {
      // visible() attaches the window so the ViewPager lays out its pages.
      MoxiWelcomeActivity welcome = Robolectric.buildActivity(MoxiWelcomeActivity.class).setup().visible().get();
      ViewPager pager = welcome.findViewById(R.id.view_pager);
      // Seven pages, indexes 0 to 6, and the seen flag is already stored once the screen is set
      // up, which is what keeps it from showing a second time.
      assertEquals(7, pager.getAdapter().getCount());
      assertTrue(welcome.getAppPreferences().getBoolean("WELCOME_HAS_BEEN_SEEN_BOOL_KEY", false));
      // Switching without smooth scroll makes the page change immediate, so the dot alphas can be
      // read at once.
      pager.setCurrentItem(3, false);
      assertEquals(1f, welcome.findViewById(R.id.progress_dot_3).getAlpha(), 0.01);
      assertEquals(0.3f, welcome.findViewById(R.id.progress_dot_0).getAlpha(), 0.01);
      // From page 3, three Next taps reach pages 4, 5 and 6; one more on the last page starts the
      // dashboard and finishes the welcome screen.
      for (int page = 4; page < 7; page++) {
         click(welcome, R.id.next_button);
         assertEquals(page, pager.getCurrentItem());
      }
      click(welcome, R.id.next_button);
      assertEquals(MoxiDashboardActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
      assertTrue(welcome.isFinishing());

      // Registration success with the connect flag is expected to forward to the dashboard after a
      // delay, which idling 3 s of clock lets run.
      Intent success = new Intent().putExtra("productName", "Moxi").putExtra("SHOULD_CONNECT_AFTER_REGISTRATION", true);
      FmProductRegistrationSuccessActivity screen = Robolectric.buildActivity(FmProductRegistrationSuccessActivity.class, success).setup().get();
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
      assertEquals(MoxiDashboardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
   }

   @Test
   public void welcomePagesComeBackWhenTheScreenIsRecreated() {
      // recreate() destroys and rebuilds the activity as on a configuration change; the pager must
      // hold child views again afterwards.
      MoxiWelcomeActivity welcome = Robolectric.buildActivity(MoxiWelcomeActivity.class).setup().visible().recreate().get();
      idle();
      assertTrue(((ViewPager) welcome.findViewById(R.id.view_pager)).getChildCount() > 0);
   }

   @Test
   public void skipLeavesWithoutTheDashboardWhenAskedOnlyToFinish() {
      // With START_NEXT_ACTIVITY_ON_FINISH true, skip is expected to finish the screen and start
      // nothing.
      Intent again = new Intent().putExtra("START_NEXT_ACTIVITY_ON_FINISH", true);
      MoxiWelcomeActivity welcome = Robolectric.buildActivity(MoxiWelcomeActivity.class, again).setup().get();
      click(welcome, R.id.skip_button);
      assertNull(shadowOf(welcome).getNextStartedActivity());
      assertTrue(welcome.isFinishing());
   }

   @Test
   public void dashboardShowsHistoryAndStrollerStateAndStepsTheLights() {
      Realm realm = Realm.getDefaultInstance();
      // Three trips are filed under MOXI-01 and one under another stroller, so totals count only
      // the connected stroller: 3 trips, 2 jaunts from the JAUNT and OTHER rows, 0 outings because
      // the OUTING row belongs to OTHER-STROLLER, and 1 adventure.
      realm.copyToRealmOrUpdate(new HistoryCircle("MOXI-01", HistoryCircle.TripType.JAUNT));
      realm.copyToRealmOrUpdate(new HistoryCircle("MOXI-01", HistoryCircle.TripType.OTHER));
      realm.copyToRealmOrUpdate(new HistoryCircle("MOXI-01", HistoryCircle.TripType.ADVENTURE));
      realm.copyToRealmOrUpdate(new HistoryCircle("OTHER-STROLLER", HistoryCircle.TripType.OUTING));
      MoxiDashboardActivity dashboard = dashboard(true);
      assertEquals("Connected", text(dashboard, R.id.connection_status));
      assertEquals("3", text(dashboard, R.id.total_trips));
      assertEquals("2", text(dashboard, R.id.total_jaunts));
      assertEquals("0", text(dashboard, R.id.total_outings));
      assertEquals("1", text(dashboard, R.id.total_adventures));
      // With no setBattery call the fresh peripheral reports 80 percent and lights off.
      assertEquals("80%", text(dashboard, R.id.battery_percentage_text));
      assertEquals("Lights Off", text(dashboard, R.id.light_level_text));

      View lights = dashboard.findViewById(R.id.lighting_view);
      // A single ACTION_DOWN at (1, 1) is enough to count as a tap on the lighting view and step
      // the stroller to light level 1, shown as Lights Low.
      lights.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
      idle();
      assertEquals(1, stroller.getLightLevel());
      assertEquals("Lights Low", text(dashboard, R.id.light_level_text));
   }

   @Test
   public void batteryWarningsShowOncePerStateWithTheirActions() {
      // These battery values must raise the Replace Batteries warning with its buy button; the
      // later values 15 and 1 give only Low Battery, without that button.
      stroller.setBattery(5, 4);
      MoxiDashboardActivity dashboard = dashboard(true);
      assertEquals("Replace Batteries", text(dashboard, R.id.header_warning_text));
      assertEquals(View.VISIBLE, dashboard.findViewById(R.id.replace_batteries_button_view).getVisibility());
      click(dashboard, R.id.buy_battery_button);
      assertEquals(dashboard.getString(R.string.moxi_buy_batteries_url), shadowOf(dashboard).getNextStartedActivity().getDataString());
      // Closing the warning removes its header from the view tree altogether, so findViewById
      // returns null, and the connection status shows again.
      click(dashboard, R.id.close_button);
      assertNull(dashboard.findViewById(R.id.header_warning_text));
      assertEquals("Connected", text(dashboard, R.id.connection_status));

      stroller.setBattery(15, 1);
      // The new battery values reach the app only when the dashboard's settings request status;
      // idle delivers the reply, and because the battery state changed the warning is shown again.
      dashboard.settings.requestStatus();
      idle();
      assertEquals("Low Battery", text(dashboard, R.id.header_warning_text));
      assertEquals(View.GONE, dashboard.findViewById(R.id.replace_batteries_button_view).getVisibility());
   }

   @Test
   public void unreachableStrollerOffersConnectionHelpAndTroubleshooting() {
      MoxiDashboardActivity dashboard = dashboard(false);
      assertEquals("Not Connected", text(dashboard, R.id.connection_status));
      // The connection bar opens help, whose still_not_working entry leads to the support URL;
      // back removes the help view rather than hiding it and brings the bar back.
      click(dashboard, R.id.connection_bar);
      click(dashboard, R.id.still_not_working);
      assertEquals(dashboard.getString(R.string.moxi_support_url), shadowOf(dashboard).getNextStartedActivity().getDataString());
      click(dashboard, R.id.back_button);
      assertNull(dashboard.findViewById(R.id.still_not_working));
      assertNotNull(dashboard.findViewById(R.id.connection_bar));
   }
}
