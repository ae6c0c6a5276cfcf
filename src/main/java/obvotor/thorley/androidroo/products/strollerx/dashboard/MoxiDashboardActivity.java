/*
 * Runs the stroller dashboard. onCreate injects the history and troubleshooting provider, builds
 * the settings wiring with this activity as the status handler, and shows the stationary page.
 * Each resume finds the stroller's address, connects, loads its history and asks for status.
 * onStatus then fills the light and battery and pushes a warning page when the battery state
 * changes to a new warning. Pages call back through DashboardController to step the light level,
 * open help or links, and close pages; closing asks for status again.
 */
package obvotor.thorley.androidroo.products.strollerx.dashboard;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.os.Bundle;

import app.common.ConnectionManager;
import app.common.core.model.DeviceInfo;

import lib.bluetooth.core.sdk.interfaces.device.StatusHandler;
import lib.bluetooth.core.sdk.model.StatusResponse;
import lib.bluetooth.core.sdk.model.packets.types.AckResponse;
import moxi.data.device.stroller.status.LightStatus;
import obvotor.thorley.androidroo.core.activities.MamaRooPuppetMasterActivity;
import obvotor.thorley.androidroo.products.strollerx.history.HistoryRepository;
import obvotor.thorley.androidroo.products.strollerx.settings.SettingsComponent;
import obvotor.thorley.androidroo.products.strollerx.settings.SettingsController;
import obvotor.thorley.androidroo.products.strollerx.settings.SettingsModule;
import obvotor.thorley.androidroo.products.strollerx.settings.SettingsStore;
import obvotor.thorley.com.androidroo.R;
import obvotor.thorley.com.fmbluetooth.devices.DeviceController;
import obvotor.thorley.com.fmbluetooth.devices.FmBluetoothManager;

import java.util.List;

import javax.inject.Provider;

/**
 * The stroller dashboard. It shows the stationary page (trip history, connection, light and
 * battery), a battery warning page when the stroller reports one, and the troubleshooting page for
 * connection help. It talks to the stroller through the settings wiring (SettingsController,
 * DeviceEventPublisher, DeviceController) and hears back as the controller's StatusHandler.
 */
public class MoxiDashboardActivity extends MamaRooPuppetMasterActivity implements DashboardController, StatusHandler {
   /**
    * Key used both for the current-device lookup and for the known-devices map.
    */
   private static final String PRODUCT_NAME = "Moxi";

   protected HistoryRepository history;
   protected Provider<MoxiDashboardTroubleshootingFragment> troubleshootingFragmentProvider;
   protected MoxiDashboardStationaryFragment stationaryFragment;
   protected SettingsController settings;
   protected DeviceController deviceController;
   /**
    * The last light level reported. onLightingTouched steps from it, so it is 0 until the first
    * status arrives.
    */
   protected int lightLevel;
   /**
    * The last warning type seen, or null, so the same battery state does not push its page again.
    */
   protected MoxiDashboardWarningFragment.WarningType warningShown;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.moxi_dashboard_activity);
      findViewById(R.id.moxi_dashboard_container).setBackground(gradient(new RadialBackgroundShaderFactory(this)));

      new DashboardComponent.Builder().setDashboardModule(new DashboardModule(this))
            .setNetComponent(getNetComponent()).build().inject(this);
      // This activity is both the settings controller's activity and the status handler, so status
      // and ack replies return to onStatus and onResponse.
      SettingsComponent settingsComponent = new SettingsComponent.Builder()
            .setSettingsModule(new SettingsModule(new SettingsStore(), this))
            .setActivity(this).setStatusHandler(this).build();
      settings = settingsComponent.settingsController();
      deviceController = settingsComponent.deviceController();

      stationaryFragment = MoxiDashboardStationaryFragment.create(this, history);
      getFragmentManager().beginTransaction().replace(R.id.moxi_dashboard_container, stationaryFragment).commit();
   }

   /**
    * Connects the paired stroller and asks for its status; the page shows "Connected" once the
    * status arrives, and offers connection help when the stroller cannot be reached.
    */
   @Override
   protected void onResume() {
      super.onResume();
      String address = strollerAddress();
      FmBluetoothManager manager = getBluetoothManager();
      // Connected means the manager is already on this address or connect reports success. A null
      // address counts as not connected, without trying.
      boolean connected = address != null && (address.equals(manager.getConnectedAddress()) || manager.connect(address));
      stationaryFragment.setConnectionHelpEnabled(!connected);
      // The page shows not connected until a status arrives.
      stationaryFragment.setConnected(false);
      if (address != null) {
         stationaryFragment.loadHistory(address);
      }
      // The device controller connects before the first status request is sent.
      if (connected) {
         deviceController.connect();
         settings.requestStatus();
      }
   }

   /**
    * The address of the stroller that pairing or the connect flow made current, else of the first
    * one pairing added to the known devices, or null.
    */
   protected String strollerAddress() {
      DeviceInfo current = ConnectionManager.getInstance().findDeviceByProductId(PRODUCT_NAME);
      if (current != null && current.getAddress() != null) {
         return current.getAddress();
      }
      // Known devices are grouped by product; the first with an address wins, and a missing list
      // gives null.
      List<DeviceInfo> devices = ConnectionManager.getInstance().getKnownDevices().get(PRODUCT_NAME);
      if (devices != null) {
         for (DeviceInfo device : devices) {
            if (device.getAddress() != null) {
               return device.getAddress();
            }
         }
      }
      return null;
   }

   @Override
   public void onEvent(byte[] payload) {
   }

   @Override
   public void onStatus(StatusResponse status, boolean fromDevice) {
      lightLevel = status.getLightLevel();
      stationaryFragment.setConnected(true);
      // If the page's views are not built yet, only the light level is kept; closePage asks for a
      // new status to refill them.
      if (stationaryFragment.viewReady) {
         stationaryFragment.lightingView.updateLightIndicator(new LightStatus(lightLevel));
         // Level 0 shows off, 2 shows high, and any other value shows low.
         stationaryFragment.lightLevelText.setText(lightLevel == 0 ? R.string.moxi_dashboard_light_level_off
               : lightLevel == 2 ? R.string.moxi_dashboard_light_level_high : R.string.moxi_dashboard_light_level_low);
         stationaryFragment.batteryPercentageText.setText(getString(R.string.moxi_dashboard_battery_percentage, status.getBatteryLevel()));
         stationaryFragment.batteryView.setBatteryLevel(status.getBatteryLevel());
      }
      MoxiDashboardWarningFragment.WarningType warning = warningFor(status.getBatteryState());
      // A page is pushed only when the warning changes: LOW then LOW shows one page, LOW then
      // VERY_LOW shows a second. Any non-warning state resets warningShown to null, so a later
      // warning shows again.
      if (warning != null && warning != warningShown) {
         MoxiDashboardWarningFragment page = MoxiDashboardWarningFragment.create(this, warning);
         showPage(page);
         // The transaction is run at once so the page's view exists before the background is set
         // on it.
         getFragmentManager().executePendingTransactions();
         page.getView().setBackground(gradient(new WarningGradientShaderFactory(this)));
      }
      warningShown = warning;
   }

   /** The stroller took a setting: ask for its status to show the new state. */
   @Override
   public void onResponse(AckResponse ack) {
      settings.requestStatus();
   }

   private static MoxiDashboardWarningFragment.WarningType warningFor(int batteryState) {
      // Any battery state not listed gives no warning.
      switch (batteryState) {
         case StatusResponse.BATTERY_LOW:
            return MoxiDashboardWarningFragment.WarningType.LOW_BATTERY;
         case StatusResponse.BATTERY_VERY_LOW:
            return MoxiDashboardWarningFragment.WarningType.VERY_LOW_BATTERY;
         case StatusResponse.BATTERY_REPLACE_SOON:
            return MoxiDashboardWarningFragment.WarningType.REPLACE_BATTERIES_SOON;
         case StatusResponse.BATTERY_REPLACE:
            return MoxiDashboardWarningFragment.WarningType.REPLACE_BATTERIES;
         default:
            return null;
      }
   }

   private void showPage(Fragment page) {
      // Pages go on the back stack so that closePage's popBackStack returns to the stationary
      // page.
      getFragmentManager().beginTransaction().replace(R.id.moxi_dashboard_container, page).addToBackStack(null).commit();
   }

   /** Back to the stationary page, whose light and battery are filled again from a new status. */
   private void closePage() {
      getFragmentManager().popBackStack();
      settings.requestStatus();
   }

   private void openUrl(int urlId) {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(urlId))));
   }

   private static PaintDrawable gradient(ShapeDrawable.ShaderFactory factory) {
      PaintDrawable drawable = new PaintDrawable();
      drawable.setShape(new RectShape());
      drawable.setShaderFactory(factory);
      return drawable;
   }

   @Override
   public void showConnectionHelp() {
      showPage(troubleshootingFragmentProvider.get());
   }

   /** Steps the stroller's lights off, low, high and round again. */
   @Override
   public void onLightingTouched() {
      // The level wraps round: 2 + 1 gives 0, so high goes to off.
      settings.setLightLevel((lightLevel + 1) % 3);
   }

   @Override
   public void closeTroubleshooting() {
      closePage();
   }

   @Override
   public void onStillNotWorking() {
      openUrl(R.string.moxi_support_url);
   }

   @Override
   public void dismissWarning() {
      closePage();
   }

   @Override
   public void howToReplaceBatteries() {
      openUrl(R.string.moxi_how_to_replace_batteries_url);
   }

   @Override
   public void buyBatteries() {
      openUrl(R.string.moxi_buy_batteries_url);
   }
}
