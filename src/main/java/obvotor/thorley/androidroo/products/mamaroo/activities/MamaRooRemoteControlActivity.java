/*
 * The mamaRoo remote screen: a fixed top bar, a two-page pager for motion and sound, and one
 * ObvoTorDevice. That device is both the controls' PuppetController and the source of state
 * callbacks. Pages register as payload listeners, which get every update on the main thread, and
 * as toggle listeners, whose animations run only while the activity is resumed. Choosing another
 * device in the top bar's list moves the remote to that device.
 */
package obvotor.thorley.androidroo.products.mamaroo.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.common.MamaRoo;
import app.common.MenuBuilder;
import app.common.core.model.DeviceInfo;
import app.menu.MenuItem;
import app.ui.pager.PageIndicator;
import app.ui.pager.SelectionCallback;

import lib.bluetooth.core.sdk.interfaces.device.SwingCallback;
import lib.bluetooth.core.sdk.model.AlertPayload;
import lib.bluetooth.core.sdk.model.DeviceEvent;
import lib.core.device.api.control.puppet.PuppetController;
import lib.core.device.api.notification.NotificationPayload;

import obvotor.thorley.androidroo.core.activities.MamaRooPuppetMasterActivity;
import obvotor.thorley.androidroo.notifiers.ItemToggleListener;
import obvotor.thorley.androidroo.notifiers.NotificationPayloadListener;
import obvotor.thorley.androidroo.products.mamaroo.fragments.MamaRooMotionControlFragment;
import obvotor.thorley.androidroo.products.mamaroo.fragments.MamaRooRemoteFauxActionBarFragment;
import obvotor.thorley.androidroo.products.mamaroo.fragments.MamaRooSoundControlFragment;
import obvotor.thorley.com.androidroo.R;
import obvotor.thorley.com.fmbluetooth.devices.ObvoTorDevice;

/**
 * The mamaRoo remote: the top bar, the motion and sound pages with their tab indicator. Controls
 * write through the current swing; each state the swing reports or echoes goes to every control.
 */
public class MamaRooRemoteControlActivity extends MamaRooPuppetMasterActivity implements SwingCallback, SelectionCallback {
   /**
    * Controls registered to receive every state update.
    */
   private final List<NotificationPayloadListener> payloadListeners = new ArrayList<>();
   private final List<ItemToggleListener> itemToggleListeners = new ArrayList<>();
   /**
    * Main-thread handler that moves state callbacks onto the UI thread.
    */
   private final Handler handler = new Handler(Looper.getMainLooper());
   private ObvoTorDevice device;
   private MamaRooRemoteFauxActionBarFragment fauxBar;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Created first, so getPuppetController can return it to any fragment that the layout
      // creates.
      device = new ObvoTorDevice(this, bluetoothManager, this);
      setContentView(R.layout.mama_roo_remote_control);
      fauxBar = (MamaRooRemoteFauxActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.remote_action_bar);
      ViewPager pager = (ViewPager) findViewById(R.id.remote_pager);
      pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
         @Override
         public Fragment getItem(int position) {
            // Page 0 is motion and any other position is sound, which matches the count of 2.
            return position == 0 ? new MamaRooMotionControlFragment() : new MamaRooSoundControlFragment();
         }

         @Override
         public int getCount() {
            return 2;
         }
      });
      pager.addOnPageChangeListener(new PageIndicator(pager, findViewById(R.id.remote_root)));
   }

   @Override
   protected void onResume() {
      super.onResume();
      fauxBar.setMamaRooName(getEventBus().getCurrentDevice().getName());
      device.attach(this);
      // Asks the swing for its status again after reattaching.
      device.requestStatus();
      // Toggle animations run only between resume and pause; onPause stops them before the
      // superclass call.
      for (ItemToggleListener listener : itemToggleListeners) {
         listener.startAnimation();
      }
   }

   @Override
   protected void onPause() {
      for (ItemToggleListener listener : itemToggleListeners) {
         listener.stopAnimation();
      }
      super.onPause();
   }

   /**
    * Controls write through the same device object that delivers the state callbacks.
    */
   public PuppetController getPuppetController() {
      return device;
   }

   /** The listener gets the current state at once, then every later one. */
   public void addNotificationPayloadListener(NotificationPayloadListener listener) {
      payloadListeners.add(listener);
      // Built from the device's cached state and lock flag instead of asking the swing.
      listener.onNotificationPayload(new NotificationPayload(device.getState(), device.isLocked()));
   }

   public void addItemToggleListener(ItemToggleListener listener) {
      itemToggleListeners.add(listener);
   }

   /**
    * Delivered after the call that made it returns: a control that flips its own state and then
    * writes twice keeps its flip until the echo comes.
    */
   @Override
   public void onStateUpdated(AlertPayload state, boolean fromDevice) {
      // The lock flag is read now, when the callback arrives, not when the posted runnable runs.
      final NotificationPayload payload = new NotificationPayload(state, device.isLocked());
      handler.post(new Runnable() {
         @Override
         public void run() {
            // Iterates a copy, so a listener registered during delivery doesn't break the loop;
            // that listener gets the state from its registration instead.
            for (NotificationPayloadListener listener : new ArrayList<>(payloadListeners)) {
               listener.onNotificationPayload(payload);
            }
         }
      });
   }

   @Override
   public void onStateChanged(AlertPayload state, boolean fromDevice) {
   }

   @Override
   public void onAlert(int alertCode) {
   }

   @Override
   public void onEvent(DeviceEvent event) {
   }

   /** The top bar's menu icon opens the mamaRoo menu. */
   @Override
   public void markMenuOpened() {
      // The naming item comes first, followed by the shared mamaRoo items.
      ArrayList<MenuItem> items = new MenuBuilder.Builder(this).addNameMamaRooItem().getItems();
      items.addAll(MamaRoo.getInstance().getMenuItems(this));
      openMenuWithItems(items);
   }

   /** A device chosen in the top bar's list becomes the one the remote drives. */
   @Override
   public void onSelected(int position) {
      DeviceInfo chosen = getEventBus().getConnectableDevices().get(position);
      // Only a successful connect changes anything; if it fails, the remote keeps its current
      // device and the bar is left unchanged.
      if (bluetoothManager.connect(chosen.getAddress())) {
         getEventBus().setCurrentDevice(chosen);
         // Reattached and asked for status so the controls show the newly chosen swing.
         device.attach(this);
         device.requestStatus();
         fauxBar.updateActionBar();
         fauxBar.setMamaRooName(chosen.getName());
      }
   }

   @Override
   public void onDismiss() {
   }
}
