/*
 * Walks the car-seat onboarding under Robolectric one screen at a time. Each activity is built on
 * its own, and the test checks the intent it starts next instead of following it. A StandInCarSeat
 * installed on BleRadio answers the pairing scan and feeds the guided install its status.
 * ConnectionManager's known devices are cleared first, so pairing has to add the seat itself.
 * AppStart.save records the intro screen as it is reached.
 */
package obvotor.thorley.androidroo.products.ics;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.common.ConnectionManager;

import lib.bluetooth.core.sdk.radio.BleRadio;
import lib.bluetooth.core.sdk.radio.StandInCarSeat;

import obvotor.thorley.androidroo.AppStart;
import obvotor.thorley.androidroo.core.activities.FmProductRegistrationSuccessActivity;
import obvotor.thorley.androidroo.core.activities.ObvoTorProductLandingPageActivity;
import obvotor.thorley.androidroo.products.ics.dashboard.ICSDashboardActivity;
import obvotor.thorley.androidroo.products.ics.enter_guided_install.ICSEnteringGuidedInstallActivity;
import obvotor.thorley.androidroo.products.ics.guided_install.ICSIntroVideoActivity;
import obvotor.thorley.androidroo.products.ics.pairing.ICSPairingActivity;
import obvotor.thorley.com.androidroo.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The car seat's way in: intro video, pairing, registration, guided install, dashboard. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ICSCarSeatFlowTest {
   @Test
   public void introPairingAndGuidedInstallLeadToTheDashboard() throws Exception {
      // BleRadio and ConnectionManager are static or singleton state shared between tests. Both
      // are emptied before the seat is installed, so it is the only peripheral in range and no
      // device is known yet.
      BleRadio.reset();
      StandInCarSeat seat = new StandInCarSeat("ICS-PAIR");
      // The guided install's first phase reads this state; with 1 its status text asks for
      // adjustment rather than reading good.
      seat.levelState = 1;
      BleRadio.install(seat);
      ConnectionManager.getInstance().getKnownDevices().clear();

      ObvoTorProductLandingPageActivity landing = Robolectric.buildActivity(ObvoTorProductLandingPageActivity.class,
            new Intent().putExtra("productName", "car seat")).setup().get();
      landing.actionButtonClicked(null);
      // For the "car seat" product, the landing page's action button opens the intro video first.
      assertEquals(ICSIntroVideoActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
      ICSIntroVideoActivity intro = Robolectric.buildActivity(ICSIntroVideoActivity.class).setup().get();
      AppStart.save(intro, "ics_intro");
      intro.playVideo(null);
      // The video resource id travels as an int extra; 0 is only the default when the extra is
      // absent, so a missing extra fails this check.
      assertEquals(R.raw.ics_intro_video, shadowOf(intro).getNextStartedActivity().getIntExtra("videoResourceId", 0));
      intro.startPairing(null);
      assertEquals(ICSPairingActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

      ICSPairingActivity pairing = Robolectric.buildActivity(ICSPairingActivity.class).setup().get();
      // 600 ms of looper time lets pairing find ICS-PAIR and start registration.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
      Intent registration = shadowOf(pairing).getNextStartedActivity();
      assertEquals("car seat", registration.getStringExtra("productName"));
      assertTrue(registration.getBooleanExtra("SHOULD_CONNECT_AFTER_REGISTRATION", false));
      // The seat's address is stored as the known car seat before registration runs, and
      // registration is asked to connect afterwards.
      assertEquals("ICS-PAIR", ConnectionManager.getInstance().getKnownDevice("car seat").getAddress());
      // After the registration, its success screen opens the guided install.
      FmProductRegistrationSuccessActivity success = Robolectric.buildActivity(FmProductRegistrationSuccessActivity.class,
            new Intent().putExtras(registration)).setup().get();
      // The success screen moves on after a delay, so 2.1 seconds of looper time must pass before
      // it starts the guided install.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
      assertEquals(ICSEnteringGuidedInstallActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());

      ICSEnteringGuidedInstallActivity install = Robolectric.buildActivity(ICSEnteringGuidedInstallActivity.class).setup().get();
      // One idle lets the seat's first status reach the screen before the status text is read.
      shadowOf(Looper.getMainLooper()).idle();
      TextView status = install.findViewById(R.id.ics_install_status_text);
      assertEquals(install.getString(R.string.ics_install_status_adjust), status.getText().toString());
      // Each nextPhase call advances one phase: the first opens tensioning, where the status reads
      // good; the second leaves for the dashboard.
      install.nextPhase(null);
      assertEquals(install.getString(R.string.ics_install_tensioning_title), ((TextView) install.findViewById(R.id.ics_install_phase_title)).getText().toString());
      assertEquals(install.getString(R.string.ics_install_status_good), status.getText().toString());
      install.nextPhase(null);
      assertEquals(ICSDashboardActivity.class.getName(), shadowOf(install).getNextStartedActivity().getComponent().getClassName());
   }
}
