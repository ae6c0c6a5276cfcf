/*
 * Runs the sleep swing's remote. The controls are built once on three pager pages and collected in
 * two lists. State from the swing arrives through onStateUpdated, is kept, and a 250 ms tick
 * redraws every control from it while the screen is resumed. The timer buttons keep three things
 * in step: the app's timer service, the swing's minute countdown and the paused flag. The static
 * active field lets the timer's end reach the remote that is showing.
 */
package obvotor.thorley.androidroo.products.sleepmamaroo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.common.MenuBuilder;
import app.ui.pager.PageIndicator;

import lib.bluetooth.core.sdk.interfaces.device.SwingCallback;
import lib.bluetooth.core.sdk.model.AlertPayload;
import lib.bluetooth.core.sdk.model.DeviceEvent;

import obvotor.thorley.androidroo.core.activities.MamaRooPuppetMasterActivity;
import obvotor.thorley.androidroo.notifiers.AlertListener;
import obvotor.thorley.androidroo.notifiers.ItemToggleListener;
import obvotor.thorley.androidroo.notifiers.SleepMamaRooTimerNotifierService;
import obvotor.thorley.androidroo.notifiers.VisibilityNotifier;
import obvotor.thorley.androidroo.views.controls.AnimatedToggleButton;
import obvotor.thorley.androidroo.views.controls.CountdownTimerDisplay;
import obvotor.thorley.androidroo.views.controls.FadeVisibility;
import obvotor.thorley.androidroo.views.controls.ImageTransitionToggle;
import obvotor.thorley.androidroo.views.controls.LayoutVisibilityToggle;
import obvotor.thorley.androidroo.views.controls.ModeCycleButton;
import obvotor.thorley.androidroo.views.controls.SimpleAnimatedToggle;
import obvotor.thorley.androidroo.views.controls.SoundControl;
import obvotor.thorley.androidroo.views.controls.SpeedControl;
import obvotor.thorley.androidroo.views.controls.TimerDisplay;
import obvotor.thorley.com.androidroo.R;
import obvotor.thorley.com.fmbluetooth.devices.ObvoTorDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The sleep mamaRoo's remote: motion, speed, sound, volume, vibration and lock controls on three
 * pages (motion, sound, timer), each showing the sleep swing's state and writing its changes to
 * it, and the sleep timer, which runs in SleepMamaRooTimerNotifierService.
 */
public class SleepMamaRooRemoteControlActivity extends MamaRooPuppetMasterActivity implements SwingCallback {
   /** The remote on screen, told when the sleep timer ends. */
   private static SleepMamaRooRemoteControlActivity active;

   /**
    * The MOTION arrays are read in parallel: index i of the buttons, labels, on and off drawables
    * describes motion i + 1. The loop runs to MOTION_BUTTONS.length, so all four arrays need the
    * same length.
    */
   private static final int[] MOTION_BUTTONS = {R.id.sleep_motion_1_button, R.id.sleep_motion_2_button,
         R.id.sleep_motion_3_button, R.id.sleep_motion_4_button, R.id.sleep_motion_5_button};
   private static final int[] MOTION_LABELS = {R.id.sleep_motion_1_text, R.id.sleep_motion_2_text,
         R.id.sleep_motion_3_text, R.id.sleep_motion_4_text, R.id.sleep_motion_5_text};
   private static final int[] MOTION_ON = {R.drawable.car_ride_button_on, R.drawable.kangaroo_button_on,
         R.drawable.tree_swing_button_on, R.drawable.rock_a_bye_button_on, R.drawable.wave_button_on};
   private static final int[] MOTION_OFF = {R.drawable.car_ride_button_off, R.drawable.kangaroo_button_off,
         R.drawable.tree_swing_button_off, R.drawable.rock_a_bye_button_off, R.drawable.wave_button_off};
   /** Sound types 1-4: rain, fan (white noise), ocean, heartbeat. */
   private static final int[] SOUND_ON = {R.drawable.rain_button_on, R.drawable.fan_button_on,
         R.drawable.ocean_button_on, R.drawable.heart_button_on};
   /**
    * The four SOUND arrays are read in parallel with SOUND_ON's order and must all have the length
    * of SOUND_BUTTONS.
    */
   private static final int[] SOUND_OFF = {R.drawable.rain_button_off, R.drawable.fan_button_off,
         R.drawable.ocean_button_off, R.drawable.heart_button_off};
   private static final int[] SOUND_BUTTONS = {R.id.sleep_sound_1_button, R.id.sleep_sound_2_button,
         R.id.sleep_sound_3_button, R.id.sleep_sound_4_button};
   private static final int[] SOUND_LABELS = {R.id.sleep_sound_1_text, R.id.sleep_sound_2_text,
         R.id.sleep_sound_3_text, R.id.sleep_sound_4_text};

   /**
    * Every control receives the shown state through alertListeners. Only controls added through
    * add are also in toggleListeners, which start and stop their animations with the screen.
    */
   private final List<AlertListener> alertListeners = new ArrayList<>();
   private final List<ItemToggleListener> toggleListeners = new ArrayList<>();
   /**
    * The handler is made while the activity is constructed, so tick and the posted state updates
    * run on that thread, the UI thread.
    */
   private final Handler handler = new Handler();
   private ObvoTorDevice device;
   private AlertPayload state;
   private VisibilityNotifier lockedLayout;
   /**
    * Null means the lock has not been shown yet, so the first state always drives the locked
    * layout one way or the other.
    */
   private Boolean locked;
   /**
    * True from a pause until resume, reset or a new start. It decides what the pause button does
    * next.
    */
   private boolean timerPaused;
   private TextView title;

   /**
    * Redraws four times a second, so the countdown taken from the service moves even when the
    * swing sends nothing. The tick reposts itself until onPause removes it.
    */
   private final Runnable tick = new Runnable() {
      @Override
      public void run() {
         showState();
         handler.postDelayed(this, 250);
      }
   };

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.sleep_mama_roo_remote_control);
      title = setupTitleBar(getString(R.string.sleep_remote_title), true, new MenuBuilder.Builder(this)
            .addNameSleepMamaRooItem().addContactItem().getItems());

      // The activity is both the device's context and its SwingCallback, so the device's state
      // reports come back to onStateUpdated.
      device = new ObvoTorDevice(this, getBluetoothManager(), this);

      LayoutInflater inflater = getLayoutInflater();
      ViewPager pager = (ViewPager) findViewById(R.id.sleep_pager);
      final View[] pages = {inflater.inflate(R.layout.sleep_remote_motion_page, pager, false),
            inflater.inflate(R.layout.sleep_remote_sound_page, pager, false),
            inflater.inflate(R.layout.sleep_remote_timer_page, pager, false)};
      // With three pages, a limit of 2 keeps every page within range of any current page, so the
      // pages stay attached and their controls keep working.
      pager.setOffscreenPageLimit(2);
      pager.setAdapter(new PagerAdapter() {
         @Override
         public int getCount() {
            return pages.length;
         }

         @Override
         public boolean isViewFromObject(View view, Object object) {
            // Each page view is its own key object, so identity is enough to match them.
            return view == object;
         }

         @Override
         public Object instantiateItem(ViewGroup container, int position) {
            // The same inflated View is added again each time. This works only because destroyItem
            // removed it from the container first.
            container.addView(pages[position]);
            return pages[position];
         }

         @Override
         public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
         }
      });
      pager.addOnPageChangeListener(new PageIndicator(pager, findViewById(R.id.sleep_remote_root)));

      // Motion numbers run from 1: button index 0 sends motion 1.
      for (int i = 0; i < MOTION_BUTTONS.length; i++) {
         add(new AnimatedToggleButton(pages[0], MOTION_ON[i], MOTION_OFF[i],
               MOTION_BUTTONS[i], MOTION_LABELS[i], i + 1, device));
      }
      alertListeners.add(new SpeedControl(pages[0], device));
      // The vibration control is given two mode view ids besides its own button and label, and
      // cycles through them.
      add(new ModeCycleButton(pages[0], R.drawable.vibration_button_on, R.drawable.sleep_vibration_button_off,
            R.id.sleep_vibration_button, R.id.sleep_vibration_text, R.id.sleep_vibration_mode_1, R.id.sleep_vibration_mode_2, device));

      for (int i = 0; i < SOUND_BUTTONS.length; i++) {
         add(new SimpleAnimatedToggle(pages[1], SOUND_ON[i], SOUND_OFF[i],
               SOUND_BUTTONS[i], SOUND_LABELS[i], i + 1, device));
      }
      // Sound control is added only as an alert listener, so it gets state but no animation start
      // or stop.
      alertListeners.add(new SoundControl(pages[1], device));

      View timerPage = pages[2];
      add(new TimerDisplay((TextView) timerPage.findViewById(R.id.sleep_timer_time),
            (Button) timerPage.findViewById(R.id.sleep_timer_pause), (Button) timerPage.findViewById(R.id.sleep_timer_reset),
            (TextView) timerPage.findViewById(R.id.sleep_timer_placeholder), (TextView) timerPage.findViewById(R.id.sleep_timer_idle)));
      // The dashboard countdown sits outside the pager, so it is looked up in the activity's
      // layout.
      add(new CountdownTimerDisplay((TextView) findViewById(R.id.sleep_dashboard_timer)));

      alertListeners.add(new ImageTransitionToggle("sleep", device, (ImageView) findViewById(R.id.sleep_lock)));
      alertListeners.add(new FadeVisibility((RelativeLayout) findViewById(R.id.sleep_controls_layout)));
      // The locked layout is in neither list; only the lock transitions in showState drive it.
      lockedLayout = new LayoutVisibilityToggle((RelativeLayout) findViewById(R.id.sleep_locked_layout));
   }

   /**
    * Every control passed here must implement both AlertListener and ItemToggleListener, or the
    * casts throw ClassCastException.
    */
   private void add(Object control) {
      alertListeners.add((AlertListener) control);
      toggleListeners.add((ItemToggleListener) control);
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Set on every resume so onSleepTimerFinished reaches the remote now showing.
      active = this;
      // The title is reloaded on each resume, so a rename made on another screen shows on return.
      title.setText(getEventBus().getCurrentDevice().getName());
      device.attach(this);
      // Until the status answer arrives, state stays null and showState draws nothing.
      device.requestStatus();
      for (ItemToggleListener listener : toggleListeners) {
         listener.startAnimation();
      }
      // The tick starts after the device is attached and the animations are running.
      handler.post(tick);
   }

   @Override
   protected void onPause() {
      // The tick is removed first so no redraw runs after the controls' animations stop.
      handler.removeCallbacks(tick);
      for (ItemToggleListener listener : toggleListeners) {
         listener.stopAnimation();
      }
      // The field is cleared only if it still points here, so a remote resumed since then is not
      // unset.
      if (active == this) {
         active = null;
      }
      super.onPause();
   }

   /** The swing's state, with the lock and the sleep timer's seconds, goes to every control. */
   private void showState() {
      // Nothing is drawn before the first state from the swing.
      if (state == null) {
         return;
      }
      // Each call wraps the stored state with the device's current lock and the service's
      // remaining seconds, cut down to an int.
      shared.app.device.common.state.AlertPayload shown = new RemoteState(state, device.isLocked(),
            (int) SleepMamaRooTimerNotifierService.instance.remainingSeconds);
      for (AlertListener listener : alertListeners) {
         listener.onAlert(shown);
      }
      // The locked layout is switched only when the lock changes. For example, from null to true
      // it is activated once, and later ticks with true leave it alone.
      if (locked == null || locked != device.isLocked()) {
         locked = device.isLocked();
         if (locked) {
            lockedLayout.onActivated();
         } else {
            lockedLayout.onDeactivated();
         }
      }
   }

   /** Starts the sleep timer for the minutes in the tapped button's tag. */
   public void startTimer(View view) {
      // The button's tag holds minutes as text; a tag of "30" gives 1800 seconds. A tag that is
      // not an integer throws NumberFormatException.
      int minutes = Integer.parseInt(view.getTag().toString());
      // The service is started with its foreground action before runTimer uses its instance.
      startService(new Intent(this, SleepMamaRooTimerNotifierService.class)
            .setAction("INTENT_START_COMMAND_ACTION_FOREGROUND"));
      runTimer(minutes * 60);
   }

   /** Runs the app's timer and the swing's, rounded up to the whole minutes the swing counts. */
   private void runTimer(int seconds) {
      // Rounds up to whole minutes: 61 s becomes (61 + 59) / 60 * 60 = 120, 120 stays 120 and 0
      // stays 0.
      seconds = (seconds + 59) / 60 * 60;
      // The swing is given minutes, so 120 s sends 2.
      device.setCountDownTimer(seconds / 60);
      timerPaused = false;
      SleepMamaRooTimerNotifierService.instance.setPaused(false);
      SleepMamaRooTimerNotifierService.instance.startTimer(getString(R.string.sleep_timer_done_title),
            getString(R.string.sleep_timer_done_message), seconds, true, false);
      // Set directly so that the showState just below, and the next ticks, show the full new time
      // at once.
      SleepMamaRooTimerNotifierService.instance.remainingSeconds = seconds;
      showState();
   }

   /** Pauses the sleep timer and cancels the swing's, or runs both on from the paused time. */
   public void pauseTimer(View view) {
      // Resuming starts again from the seconds left, rounded up: 90 s left runs as 120 s on both
      // timers.
      if (timerPaused) {
         runTimer((int) SleepMamaRooTimerNotifierService.instance.remainingSeconds);
      } else {
         timerPaused = true;
         SleepMamaRooTimerNotifierService.instance.setPaused(true);
         // While paused, the service is paused and the swing's countdown is cleared with 0, so the
         // swing does not run out on its own.
         device.setCountDownTimer(0);
      }
      ((Button) view).setText(timerPaused ? R.string.sleep_timer_resume : R.string.sleep_timer_pause);
   }

   /** Cancels the sleep timer. */
   public void resetTimer(View view) {
      // A reset clears the paused flag and the swing's countdown, and sets the pause button back
      // to its pause caption.
      timerPaused = false;
      SleepMamaRooTimerNotifierService.instance.setPaused(false);
      SleepMamaRooTimerNotifierService.instance.cancelTimers();
      device.setCountDownTimer(0);
      ((Button) findViewById(R.id.sleep_timer_pause)).setText(R.string.sleep_timer_pause);
   }

   /** The sleep timer ran out: the swing stops its motion and sound and clears its timer. */
   public static void onSleepTimerFinished() {
      // If no remote is showing, nothing is sent to the swing.
      if (active != null) {
         active.device.setMotionOn(false);
         active.device.setPowered(false);
         active.device.setCountDownTimer(0);
      }
   }

   @Override
   public void onAlert(int alertCode) {
   }

   @Override
   public void onStateChanged(AlertPayload payload, boolean fromDevice) {
   }

   /**
    * Delivered after the call that made it returns: a control that flips its own state and then
    * writes twice keeps its flip until the echo comes.
    */
   @Override
   public void onStateUpdated(final AlertPayload payload, boolean fromDevice) {
      handler.post(new Runnable() {
         @Override
         public void run() {
            // Each update replaces the whole stored state with the latest payload.
            state = payload;
            showState();
         }
      });
   }

   @Override
   public void onEvent(DeviceEvent event) {
   }

   /** The swing's state with the lock, and the app's sleep timer: its seconds left, on while paused. */
   private class RemoteState extends shared.app.device.common.state.AlertPayload {
      /**
       * The seconds are a snapshot taken when showState builds this state.
       */
      private final int seconds;

      RemoteState(AlertPayload state, boolean locked, int seconds) {
         super(state, locked);
         this.seconds = seconds;
      }

      @Override
      public int getTimerSeconds() {
         return seconds;
      }

      @Override
      public boolean isTimerOn() {
         // pauseTimer sets the swing's countdown to 0, so the paused flag is what keeps the timer
         // reported as on while paused.
         return timerPaused || super.isTimerOn();
      }
   }
}
