/*
 * The dashboard ties the car seat's link to the dial and the alerts. onCreate builds six 60° arcs,
 * injects the dashboard services and starts disabled, and onResume tries to connect and refreshes
 * notifications. Each status restarts a five-second watchdog, is uploaded and checked for
 * notifications, and is then drawn by showStatus. showStatus compares a text key of the result
 * with lastCheck and redraws only when it differs. When the watchdog fires or attach fails,
 * showDisconnected resets that key and the mode, so the next status redraws everything. Fragments
 * in the container hold the not-found and troubleshooting screens.
 */
package obvotor.thorley.androidroo.products.ics.dashboard;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.common.ProductBase;

import common.lib.data.alerts.AlertStore;
import common.lib.data.model.AlertRecord;
import common.lib.device.protocol.listeners.DeviceStatusListener;
import common.lib.device.protocol.messages.DeviceStatus;

import obvotor.thorley.androidroo.core.activities.MamaRooPuppetMasterActivity;
import obvotor.thorley.com.androidroo.R;
import obvotor.thorley.com.fmbluetooth.services.ICSChildLeftInVehicleService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

/**
 * The car seat's dashboard: connects the paired seat, turns each status into the dial's safety
 * check (the first fault in arc order wins; low battery and the child's due alerts are warnings),
 * uploads statuses, shows alert banners, and shows the not-found and troubleshooting screens when
 * the seat is out of range. Losing the seat while the carrier is in sets the child-left-in-vehicle
 * alarm.
 */
public class ICSDashboardActivity extends MamaRooPuppetMasterActivity implements ICSDashboardContract.View, DeviceStatusListener {
   /**
    * A status must arrive within this many milliseconds, or the seat counts as gone.
    */
   static final long DISCONNECT_TIMEOUT_MS = 5000;
   /**
    * The child-left alarm fires this long after the seat is lost while installed.
    */
   static final long CHILD_LEFT_ALARM_MS = 60000;

   ICSDashboardStatusService statusService;
   ICSDashboardNotifications notifications;
   AlertStore alerts;
   /**
    * Read in showTroubleshooting, so each replace uses the fragment this provider gives.
    */
   Provider<ICSDashboardTroubleshootingFragment> troubleshootingFragmentProvider;

   protected ICSArcReactorView arcReactor;
   protected ICSConnectionStatusView connectionStatus;
   protected View banner;
   protected TextView bannerText;
   /**
    * Filled by addArc; showStatus and showDisabled reach arcs only through this map.
    */
   protected final Map<ICSClickableArcSettings.ButtonActions, ICSClickableArc> arcs = new HashMap<>();
   protected ICSCarSeatDevice device;
   /**
    * Held so that dismissNotification knows which alert type to dismiss.
    */
   protected ICSNotification shownNotification;
   /**
    * Text key of the last result drawn; null forces the next status to redraw.
    */
   protected String lastCheck;
   /**
    * -1 means no status since connecting or since the last disconnect; taps select arcs only in
    * MODE_INSTALLED.
    */
   protected int lastMode = -1;
   protected final Handler handler = new Handler();
   /**
    * Re-posted by each status, so it fires only after five seconds without one.
    */
   protected final Runnable disconnectTimeout = new Runnable() {
      @Override
      public void run() {
         showDisconnected();
      }
   };

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.ics_dashboard_activity);
      setupTitleBar(getString(R.string.ics_dashboard_title), true, ProductBase.fromName("car seat").getMenuItems(this));
      arcReactor = findViewById(R.id.ics_arc_reactor);
      connectionStatus = findViewById(R.id.ics_connection_status);
      banner = findViewById(R.id.ics_notification_banner);
      bannerText = findViewById(R.id.ics_notification_text);

      List<ICSClickableArc> list = new ArrayList<>();
      // The six arcs tile the circle counter-clockwise in 60° steps, and the battery arc crosses
      // 0° (30 to 330).
      addArc(list, R.string.ics_dashboard_arc_latch, 210, 150, ICSClickableArcSettings.ButtonActions.LATCH_INDICATOR, false);
      addArc(list, R.string.ics_dashboard_arc_level, 150, 90, ICSClickableArcSettings.ButtonActions.LEVEL_INDICATOR, false);
      addArc(list, R.string.ics_dashboard_arc_tension, 90, 30, ICSClickableArcSettings.ButtonActions.CLIMATE_CONTROL, false);
      addArc(list, R.string.ics_dashboard_arc_battery, 30, 330, ICSClickableArcSettings.ButtonActions.BATTERY_POWER, false);
      // The two arcs below the centre are mirrored so their labels read left to right.
      addArc(list, R.string.ics_dashboard_arc_child, 330, 270, ICSClickableArcSettings.ButtonActions.CHILD, true);
      addArc(list, R.string.ics_dashboard_arc_carrier, 270, 210, ICSClickableArcSettings.ButtonActions.CARRIER_INFORMATION, true);
      arcReactor.setArcButtons(list);
      arcReactor.addStateListener(connectionStatus);
      arcReactor.addStateListener((ICSDashboardRadialBackground) findViewById(R.id.ics_dashboard_background));
      arcReactor.setOnTouchListener(new View.OnTouchListener() {
         @Override
         public boolean onTouch(View v, MotionEvent event) {
            // Only a lift of the finger counts, and only while installed; true consumes every
            // touch, including the ignored ones.
            if (event.getAction() == MotionEvent.ACTION_UP && lastMode == DeviceStatus.MODE_INSTALLED) {
               float c = v.getWidth() / 2f;
               // The y axis is flipped to get counter-clockwise degrees: a tap straight above the
               // centre gives atan2(c−y, 0) = 90°, and a tap at the left gives 180°, inside the
               // latch arc. Half the width serves as the centre for both axes, which fits a square
               // dial.
               arcReactor.updateSelectedArc((float) ((Math.toDegrees(Math.atan2(c - event.getY(), event.getX() - c)) + 360) % 360));
            }
            return true;
         }
      });

      // The dashboard services are injected here, before onResume reads notifications.
      new ICSDashboardComponent.Builder()
            .setNetComponent(getNetComponent())
            .setModule(new ICSDashboardModule(this, this, createInsiderService(null)))
            .build()
            .inject(this);
      // Runs after the arcs exist, since showDisabled only walks the map.
      showDisabled();
      arcReactor.showDisconnected();
   }

   private void addArc(List<ICSClickableArc> list, int text, int start, int end, ICSClickableArcSettings.ButtonActions action, boolean mirrored) {
      // A thickness of 20 leaves a 2° gap at each end of every arc.
      ICSClickableArc arc = new ICSClickableArc(this, new ICSClickableArcSettings(getString(text), start, end, 20, action), mirrored);
      // The map holds one arc per action, so a repeated action would replace the earlier entry in
      // the map.
      arcs.put(action, arc);
      list.add(arc);
   }

   @Override
   protected void onResume() {
      super.onResume();
      retryConnection();
      notifications.refresh();
   }

   @Override
   protected void onPause() {
      // Stops the watchdog so it cannot run showDisconnected, and possibly set the alarm, while
      // the screen is paused.
      handler.removeCallbacks(disconnectTimeout);
      super.onPause();
   }

   @Override
   public void onDeviceStatus(DeviceStatus status) {
      handler.removeCallbacks(disconnectTimeout);
      // Removing before posting keeps a single pending timeout, measured from the latest status.
      handler.postDelayed(disconnectTimeout, DISCONNECT_TIMEOUT_MS);
      connectionStatus.setState(true);
      // The upload is keyed by the manager's connected address.
      statusService.reportStatus(getBluetoothManager().getConnectedAddress(), status);
      notifications.handleDeviceStatus(status);
      showStatus(status);
   }

   /** Shows the dial for a status; the safety check runs again only when its result changes. */
   protected void showStatus(DeviceStatus status) {
      lastMode = status.getMode();
      if (status.getMode() != DeviceStatus.MODE_INSTALLED) {
         String check = "mode" + status.getMode();
         // Non-installed modes are keyed as "mode" plus the number, so a repeat of the same mode
         // draws nothing. A switch to installed always differs from this key and redraws.
         if (!check.equals(lastCheck)) {
            lastCheck = check;
            showDisabled();
            if (status.getMode() == DeviceStatus.MODE_NO_CARRIER) {
               arcReactor.showPlaceCarrier();
            } else {
               arcReactor.showUninstalled();
            }
         }
         return;
      }
      ICSClickableArc errorArc = null;
      ICSDashboardErrors error = ICSDashboardErrors.NO_ERROR;
      // Only the first failing check in arc order becomes the error: latch, then level, tension,
      // battery alert code 4, and finally an outgrow alert that is due.
      if (status.getLatchState() != 0) {
         errorArc = arcs.get(ICSClickableArcSettings.ButtonActions.LATCH_INDICATOR);
         error = ICSDashboardErrors.LATCH_ERROR;
      } else if (status.getLevelState() != 0) {
         errorArc = arcs.get(ICSClickableArcSettings.ButtonActions.LEVEL_INDICATOR);
         error = ICSDashboardErrors.LEVEL_ERROR;
      } else if (status.getTensionState() != 0) {
         errorArc = arcs.get(ICSClickableArcSettings.ButtonActions.CLIMATE_CONTROL);
         error = ICSDashboardErrors.TENSION_ERROR;
      } else if (status.getAlertCode() == 4) {
         errorArc = arcs.get(ICSClickableArcSettings.ButtonActions.BATTERY_POWER);
         error = ICSDashboardErrors.BATTERY_ERROR;
      } else if (isDue("CHILD_OUTGROW_ALERT")) {
         errorArc = arcs.get(ICSClickableArcSettings.ButtonActions.CHILD);
         error = ICSDashboardErrors.CHILD_OUTGROW_ERROR;
      }
      Map<ICSClickableArc, ICSDashboardWarnings> warnings = new HashMap<>();
      // Low battery is a warning only when battery is not already the error.
      if (error != ICSDashboardErrors.BATTERY_ERROR && status.getBatteryFlag() == 1) {
         warnings.put(arcs.get(ICSClickableArcSettings.ButtonActions.BATTERY_POWER), ICSDashboardWarnings.BATTERY_WARNING);
      }
      if (error != ICSDashboardErrors.CHILD_OUTGROW_ERROR) {
         // At most one child warning is chosen, in order of precedence: harness, then update info,
         // then add info.
         ICSDashboardWarnings childWarning = isDue("CHILD_CHECK_HARNESS_ALERT") ? ICSDashboardWarnings.CHILD_HARNESS_ADJUST_WARNING
               : isDue("CHILD_UPDATE_INFO_ALERT") ? ICSDashboardWarnings.CHILD_UPDATE_WARNING
               : isDue("CHILD_ADD_INFO_ALERT") ? ICSDashboardWarnings.CHILD_ADD_WARNING : null;
         if (childWarning != null) {
            warnings.put(arcs.get(ICSClickableArcSettings.ButtonActions.CHILD), childWarning);
         }
      }
      // The key joins the error with the warning names; for example "NO_ERROR [BATTERY_WARNING]"
      // redraws only when the key changes.
      String check = error + " " + warnings.values();
      if (check.equals(lastCheck)) {
         return;
      }
      lastCheck = check;
      // Every arc is reset before the new result is applied, so no state from an earlier result
      // stays.
      for (ICSClickableArc arc : arcs.values()) {
         arc.setState(ICSDashboardStates.NORMAL);
         arc.buttonState = ICSClickableArc.ButtonStates.DEFAULT;
      }
      arcReactor.clearSelection();
      arcReactor.setCheckResult(errorArc, error, warnings);
   }

   private boolean isDue(String type) {
      AlertRecord record = alerts.alertFor(type);
      // A due alert is one that is not dismissed, has a stamp (0 counts as none) and is stamped
      // before now. For example, CHILD_OUTGROW_ALERT is stamped at 12 months of age, so it is due
      // for a child aged 13 months.
      return !record.isDismissed() && record.getShownAt() != 0 && record.getShownAt() < new Date().getTime();
   }

   private void showDisabled() {
      for (ICSClickableArc arc : arcs.values()) {
         arc.setState(ICSDashboardStates.DISABLED);
         arc.buttonState = ICSClickableArc.ButtonStates.DEFAULT;
      }
   }

   /** The seat stopped answering: the dial is disabled and, if the carrier was in, the alarm set. */
   protected void showDisconnected() {
      // The alarm is set only if the seat was last reported installed; lastMode is reset below, so
      // a second call does not set it again.
      if (lastMode == DeviceStatus.MODE_INSTALLED) {
         Intent alarm = new Intent(this, ICSChildLeftInVehicleService.class);
         // Flags 0 as in the splash, whose cancel must match this PendingIntent.
         PendingIntent pending = PendingIntent.getService(getApplicationContext(), 0, alarm, 0);
         ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + CHILD_LEFT_ALARM_MS, pending);
      }
      // The resets make the next status redraw in full and block arc taps until a status arrives.
      lastMode = -1;
      lastCheck = null;
      connectionStatus.setState(false);
      showDisabled();
      arcReactor.showDisconnected();
   }

   @Override
   public void retryConnection() {
      if (device != null) {
         // The old device is unregistered first so it no longer receives packets.
         getBluetoothManager().unregisterDevice(device);
      }
      // attach has already requested a status, and its answer will cancel the watchdog posted
      // below.
      device = ICSCarSeatDevice.attach(this, getBluetoothManager(), this);
      if (device == null) {
         // Here the seat is out of range: the dial is disconnected and the not-found screen
         // replaces any fragment.
         showDisconnected();
         getFragmentManager().beginTransaction().replace(R.id.ics_dashboard_fragment_container, ICSDashboardNotFoundFragment.newInstance(this)).commit();
         return;
      }
      // With the seat found, the troubleshooting entry is popped and any remaining fragment, such
      // as not-found, is removed.
      getFragmentManager().popBackStack();
      android.app.Fragment shown = getFragmentManager().findFragmentById(R.id.ics_dashboard_fragment_container);
      if (shown != null) {
         getFragmentManager().beginTransaction().remove(shown).commit();
      }
      handler.postDelayed(disconnectTimeout, DISCONNECT_TIMEOUT_MS);
      arcReactor.startProgress();
   }

   @Override
   public void showTroubleshooting() {
      // Added to the back stack, so closeTroubleshooting or the back key returns to the screen
      // below.
      getFragmentManager().beginTransaction().replace(R.id.ics_dashboard_fragment_container, troubleshootingFragmentProvider.get()).addToBackStack(null).commit();
   }

   @Override
   public void closeTroubleshooting() {
      getFragmentManager().popBackStack();
   }

   @Override
   public void showSupport() {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.infant_car_seat_support_url))));
   }

   @Override
   public void showNotification(ICSNotification notification) {
      shownNotification = notification;
      // The string is looked up by name: CHILD_OUTGROW_ALERT needs a string named
      // ics_alert_child_outgrow_alert.
      int text = getResources().getIdentifier("ics_alert_" + notification.getAlertType().toLowerCase(), "string", getPackageName());
      bannerText.setText(text);
      banner.setVisibility(View.VISIBLE);
   }

   /** The banner's close button: the alert is dismissed and the banner hidden. */
   public void dismissNotification(View view) {
      // Once dismissed, isDue skips this type, so the next status yields a new key and redraws
      // without the warning.
      alerts.dismiss(shownNotification.getAlertType());
      banner.setVisibility(View.GONE);
   }
}
