/*
 * Exercises the mamaRoo screens under Robolectric with a SwingPeripheral installed on BleRadio as
 * MR-1: connecting, pairing, naming and the remote control. setUp installs the swing, and tearDown
 * resets the radio and clears ConnectionManager, which tests share. Each test therefore sets up
 * the devices it needs itself. Screens are checked by running the main looper and then reading the
 * fragment shown or the next started activity. Remote tests read back, by index, the values
 * written to the swing.
 */
package obvotor.thorley.androidroo.products.mamaroo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import butterknife.internal.DebouncingOnClickListener;

import app.common.ConnectionManager;
import app.common.core.model.DeviceInfo;

import lib.bluetooth.core.sdk.radio.BleRadio;
import lib.bluetooth.core.sdk.radio.SwingPeripheral;

import obvotor.thorley.androidroo.AppStart;
import obvotor.thorley.androidroo.core.activities.FmConnectActivity;
import obvotor.thorley.androidroo.core.activities.FmFirmwareUpdateActivity;
import obvotor.thorley.androidroo.core.application.AndroidApplication;
import obvotor.thorley.androidroo.products.mamaroo.fragments.MamaRooPairingTroubleshootFragment;
import obvotor.thorley.androidroo.products.mamaroo.fragments.MamaRooPressPairFragment;
import obvotor.thorley.androidroo.products.mamaroo.fragments.NameYourMamaRooFragment;
import obvotor.thorley.androidroo.products.mamaroo.fragments.PairingSuccessFragment;
import obvotor.thorley.androidroo.products.sleepmamaroo.activities.SleepMamaRooRemoteControlActivity;
import obvotor.thorley.com.androidroo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MamaRooFlowTest {
   /**
    * Tests change its pairing state or read its values by index.
    */
   private SwingPeripheral swing;

   @Before
   public void setUp() throws Exception {
      // ButterKnife's click debounce is static: a click left pending by an earlier test would drop ours.
      Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
      debounce.setAccessible(true);
      debounce.set(null, true);
      swing = new SwingPeripheral("MR-1");
      BleRadio.install(swing);
   }

   @After
   public void tearDown() {
      BleRadio.reset();
      ConnectionManager.getInstance().getKnownDevices().clear();
      ConnectionManager.getInstance().getConnectableDevices().clear();
      // Without these resets, a device known or chosen in one test would change where connect
      // leads in the next.
      ConnectionManager.getInstance().setCurrentDevice(null);
   }

   private static void idle() {
      shadowOf(Looper.getMainLooper()).idle();
   }

   private static Fragment shown(FragmentActivity activity) {
      // Idles first so fragment transactions queued by a click are committed before the lookup.
      idle();
      return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
   }

   /** The next screen started, past the base activity's permission request. */
   private static String started(android.app.Activity activity) {
      // Drains started intents until one names a component, skipping those without one such as the
      // permission request; returns null when none remain.
      for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
         if (i.getComponent() != null) {
            return i.getComponent().getClassName();
         }
      }
      return null;
   }

   private static FmConnectActivity connect(boolean pairing) {
      // startPairingFlow true sends even a known swing to pairing, as the last check of the
      // connect test shows.
      Intent intent = new Intent().putExtra("productName", "mamaRoo").putExtra("startPairingFlow", pairing);
      return Robolectric.buildActivity(FmConnectActivity.class, intent).setup().get();
   }

   @Test
   public void connectOpensTheRemoteForAKnownSwingAndPairingOtherwise() {
      // With no known swing, connect goes to pairing; once MR-1 is added it opens the remote and
      // makes MR-1 current.
      assertEquals(MamaRooPairingActivity.class.getName(), started(connect(false)));
      ConnectionManager.getInstance().addDevice(new DeviceInfo("mamaRoo", null, "Nursery", "4.0.1", "MR-1"));
      assertEquals(MamaRooRemoteControlActivity.class.getName(), started(connect(false)));
      assertEquals("MR-1", ConnectionManager.getInstance().getCurrentDevice().getAddress());
      assertEquals(MamaRooPairingActivity.class.getName(), started(connect(true)));
   }

   @Test
   public void pairingShowsHelpThenSuccessThenNaming() {
      // A swing that is not pairing keeps the press-pair screen up, so help can be opened and
      // left.
      swing.setPairing(false);
      Intent intent = new Intent().putExtra("productName", "mamaRoo");
      MamaRooPairingActivity activity = Robolectric.buildActivity(MamaRooPairingActivity.class, intent).setup().get();
      assertTrue(shown(activity) instanceof MamaRooPressPairFragment);
      activity.findViewById(R.id.not_working_button).performClick();
      assertTrue(shown(activity) instanceof MamaRooPairingTroubleshootFragment);
      activity.findViewById(R.id.back_button).performClick();
      assertTrue(shown(activity) instanceof MamaRooPressPairFragment);

      swing.setPairing(true);
      // Once the swing pairs, one second brings the success screen and puts firmware 4.0.1 on the
      // current device; two more seconds move on to naming.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      assertTrue(shown(activity) instanceof PairingSuccessFragment);
      assertEquals("4.0.1", ConnectionManager.getInstance().getCurrentDevice().getFirmwareVersion());
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
      assertTrue(shown(activity) instanceof NameYourMamaRooFragment);
   }

   @Test
   public void aRecreatedPressPairScreenStillOpensHelp() {
      swing.setPairing(false);
      MamaRooPairingActivity activity = Robolectric.buildActivity(MamaRooPairingActivity.class,
         new Intent().putExtra("productName", "mamaRoo")).setup().recreate().get();
      // goBack on the first screen leaves press-pair showing.
      activity.goBack(null);
      assertTrue(shown(activity) instanceof MamaRooPressPairFragment);
      activity.findViewById(R.id.not_working_button).performClick();
      assertTrue(shown(activity) instanceof MamaRooPairingTroubleshootFragment);
   }

   @Test
   public void namingFollowsValidityAndSavesTheName() {
      ConnectionManager.getInstance().setCurrentDevice(new DeviceInfo("mamaRoo", null, null, "4.0.1", "MR-1"));
      NameYourMamaRooActivity activity = Robolectric.buildActivity(NameYourMamaRooActivity.class).setup().get();
      idle();
      EditText field = (EditText) activity.findViewById(R.id.name_your_mama_roo_edit_text);
      Button save = (Button) activity.findViewById(R.id.saveButton);
      // A device with no name opens with an empty field and the placeholder as hint.
      assertEquals("", field.getText().toString());
      assertEquals(activity.getString(R.string.EditMamaRooPlaceholder), field.getHint().toString());
      field.setText("Nursery");
      // The save button's text colour tracks validity: white once a name is typed, black when the
      // field is empty.
      assertEquals(activity.getColor(android.R.color.white), save.getCurrentTextColor());
      field.setText("");
      assertEquals(activity.getColor(android.R.color.black), save.getCurrentTextColor());
      // Saving an empty name does nothing, so the activity is not finishing.
      save.performClick();
      assertFalse(activity.isFinishing());
      field.setText("Nursery");
      save.performClick();
      assertEquals("Nursery", ConnectionManager.getInstance().getCurrentDevice().getName());
      assertTrue(activity.isFinishing());
      // A valid name is saved on the current device, and the activity finishes without starting
      // another screen.
      assertNull(started(activity));
   }

   /** The remote opened on the first of the swings in its list. */
   private static MamaRooRemoteControlActivity remote(DeviceInfo... devices) {
      // The first device becomes current, and all of them are added as connectable so the name
      // section can offer them.
      ConnectionManager.getInstance().setCurrentDevice(devices[0]);
      for (DeviceInfo device : devices) {
         ConnectionManager.getInstance().addConnectableDevice(device);
      }
      ((AndroidApplication) RuntimeEnvironment.getApplication()).getNetComponent().getBluetoothManager().connect(devices[0].getAddress());
      MamaRooRemoteControlActivity activity = Robolectric.buildActivity(MamaRooRemoteControlActivity.class).setup().visible().get();
      idle();
      return activity;
   }

   @Test
   public void aRemoteChangeIsWrittenToTheSwingAndItsAnswerUpdatesTheControls() throws Exception {
      MamaRooRemoteControlActivity activity = remote(new DeviceInfo("mamaRoo", null, "Nursery", "4.0.1", "MR-1"));
      assertEquals(View.VISIBLE, activity.findViewById(R.id.action_title_version).getVisibility());
      AppStart.save(activity, "mamaroo_remote_before");
      ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.remote_pager)).setCurrentItem(1, false);
      idle();
      activity.findViewById(R.id.rain_button).performClick();
      idle();
      // The rain button writes 1 at indexes 4 and 6, and the swing's answer enables the rain text,
      // moves the sound bar to 20 and shows 1 as the numeric sound.
      assertEquals(1, swing.get(4));
      assertEquals(1, swing.get(6));
      assertTrue(activity.findViewById(R.id.rain_text).isEnabled());
      assertEquals(20, ((SeekBar) activity.findViewById(R.id.sound_bar)).getProgress());
      assertEquals("1", ((TextView) activity.findViewById(R.id.numeric_sound_text)).getText().toString());
      AppStart.save(activity, "mamaroo_remote_after");
   }

   @Test
   public void muteAndSpeedButtonsTurnSoundAndMotionOffAndBackOn() {
      MamaRooRemoteControlActivity activity = remote(new DeviceInfo("mamaRoo", null, "Nursery", "4.0.1", "MR-1"));
      // Each round taps both buttons once, and the values at indexes 6 and 5 go 1, 0, 1, so every
      // tap flips them from where the last round left them.
      for (int on : new int[]{1, 0, 1}) {
         activity.findViewById(R.id.sound_indicator).performClick();
         activity.findViewById(R.id.speed_indicator).performClick();
         idle();
         assertEquals(on, swing.get(6));
         assertEquals(on, swing.get(5));
      }
   }

   @Test
   public void slidersMovedWhileOffTurnOnAtTheChosenLevel() {
      MamaRooRemoteControlActivity activity = remote(new DeviceInfo("mamaRoo", null, "Nursery", "4.0.1", "MR-1"));
      // Each row is a bar id followed by two swing indexes: after the bar moves to 62, the first
      // index reads 1 and the second reads 3.
      for (int[] slider : new int[][]{{R.id.speed_bar, 5, 3}, {R.id.sound_bar, 6, 7}}) {
         SeekBar bar = (SeekBar) activity.findViewById(slider[0]);
         bar.setProgress(62);
         // The test calls the listener's onStopTrackingTouch itself, as the end of a drag would.
         shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
         idle();
         assertEquals(1, swing.get(slider[1]));
         assertEquals(3, swing.get(slider[2]));
      }
   }

   @Test
   public void choosingAnotherSwingShowsItsVersionLabel() {
      // A second swing, MR-3 with firmware 3.2.0, is installed for the list to switch to.
      BleRadio.install(new SwingPeripheral("MR-3", "mamaRoo", "3.2.0"));
      MamaRooRemoteControlActivity activity = remote(new DeviceInfo("mamaRoo", null, "Nursery", "4.0.1", "MR-1"),
         new DeviceInfo("mamaRoo", null, "Den", "3.2.0", "MR-3"));
      for (int chosen : new int[]{1, 0}) {
         activity.findViewById(R.id.mamaroo_name_section).performClick();
         idle();
         ListView list = (ListView) activity.getFragmentManager().findFragmentByTag("dialog").getView();
         // Picking index 1, then 0, from the dialog list switches swings: the version label is
         // gone for MR-3 and shows again for MR-1.
         list.performItemClick(null, chosen, chosen);
         idle();
         assertEquals(chosen == 0 ? View.VISIBLE : View.GONE, activity.findViewById(R.id.action_title_version).getVisibility());
      }
   }

   @Test
   public void anUnnamedSwingsRemoteOpensWithItsNameHidden() {
      MamaRooRemoteControlActivity activity = remote(new DeviceInfo("mamaRoo", null, null, "4.0.1", "MR-1"));
      // Without a name the title is INVISIBLE, which keeps its space, rather than GONE.
      assertEquals(View.INVISIBLE, activity.findViewById(R.id.mamaroo_name_title).getVisibility());
   }

   @Test
   public void aSleepSwingPairedAndNamedLandsOnTheSleepRemote() {
      BleRadio.install(new SwingPeripheral("SLEEP-01", "mamaRoo sleep", "1.0"));
      Intent intent = new Intent().putExtra("productName", "mamaRoo sleep");
      MamaRooPairingActivity activity = Robolectric.buildActivity(MamaRooPairingActivity.class, intent).setup().get();
      // Three seconds cover pairing and the success screen and land on naming.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
      assertTrue(shown(activity) instanceof NameYourMamaRooFragment);
      ((EditText) activity.findViewById(R.id.name_your_mama_roo_edit_text)).setText("Crib");
      activity.findViewById(R.id.saveButton).performClick();
      // A swing of product "mamaRoo sleep" leads to the sleep remote once it is named.
      assertEquals(SleepMamaRooRemoteControlActivity.class.getName(), started(activity));
   }

   @Test
   public void firmwareUpdateScreenShowsItsProgressIndicator() {
      FmFirmwareUpdateActivity activity = Robolectric.buildActivity(FmFirmwareUpdateActivity.class).setup().get();
      // Set up without any intent extras, the firmware screen still shows its progress indicator.
      assertEquals(View.VISIBLE, activity.progressIndicator.getVisibility());
   }
}
