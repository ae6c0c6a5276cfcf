/*
 * Uploads a device's status readings at most once every 20 seconds and passes the server's replies
 * back out as DeviceStatus objects. reportStatus keeps per-device settings holding the last report
 * time, saves a local status record and posts it through the product service. On success,
 * dispatchStatus hands a rebuilt DeviceStatus to the optional listener and saves the returned
 * record. The class is also a Retrofit callback whose success path does the same dispatch.
 */
package obvotor.thorley.androidroo.products.ics.dashboard;

import common.lib.device.protocol.listeners.DeviceStatusListener;
import common.lib.device.protocol.messages.DeviceStatus;

import obvotor.thorley.androidroo.core.storage.FmRealmAdapter;
import obvotor.thorley.androidroo.http.apis.ICSProductService;
import obvotor.thorley.androidroo.products.ics.settings.ICSRealmSettings;

import java.util.Date;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ICSDashboardStatusService implements Callback<ICSRealmDashboardStatus> {
  protected ICSProductService productService;
  
  protected FmRealmAdapter realm;
  
  private String deviceUuid;
  
  private DeviceStatusListener statusListener;
  
  public void setStatusListener(DeviceStatusListener statusListener) {
    this.statusListener = statusListener;
  }
  
  public void reportStatus(String deviceUuid, DeviceStatus deviceStatus) {
    ICSRealmSettings settings = this.realm.findFirst("uuid", deviceUuid, ICSRealmSettings.class);
    this.deviceUuid = deviceUuid;
    // A null uuid stops the method here, though the stored deviceUuid has already been
    // overwritten.
    if (this.deviceUuid != null) {
      // A device seen for the first time gets settings stamped with the current time, so its first
      // upload waits the full 20 seconds.
      if (settings == null) {
        settings = new ICSRealmSettings();
        settings.setUuid(this.deviceUuid);
        settings.setLastReported(new Date());
        this.realm.save(settings);
      } 
      Date lastReported = settings.getLastReported();
      // With the last report at 0 s, a call at 15 s is skipped and one at 25 s uploads; a call at
      // exactly 20 s is also skipped because the comparison is strict.
      if ((new Date()).getTime() - 20000L > lastReported.getTime()) {
        ICSRealmDashboardStatus status = (new ICSRealmDashboardStatus.Builder()).uuid(this.deviceUuid).latchState(deviceStatus.getLatchState()).levelState(deviceStatus.getLevelState()).tensionState(deviceStatus.getTensionState()).batteryLevel(deviceStatus.getBatteryLevel()).mode(deviceStatus.getMode()).angle(deviceStatus.getAngle()).tension(deviceStatus.getTension()).voltage(deviceStatus.getVoltage()).build();
        this.realm.save(status);
        this.productService.saveStatus(deviceUuid, status, new Callback<ICSRealmDashboardStatus>() {
              @Override
              public void success(ICSRealmDashboardStatus status, Response response) {
                ICSDashboardStatusService.this.dispatchStatus(status);
              }
              
              @Override
              public void failure(RetrofitError error) {}
            });
        // The report time moves forward as soon as the request is sent, whether or not the server
        // call later succeeds.
        this.realm.beginTransaction();
        settings.setLastReported(new Date());
        settings.setUuid(this.deviceUuid);
        this.realm.commitTransaction();
        this.realm.save(settings);
      } 
    } 
  }
  
  public void dispatchStatus(ICSRealmDashboardStatus status) {
    // Built from an empty byte array and then filled field by field from the record.
    DeviceStatus deviceStatus = new DeviceStatus(new byte[0]);
    deviceStatus.setLatchState(status.getLatchState());
    deviceStatus.setLevelState(status.getLevelState());
    deviceStatus.setAngle(status.getAngle());
    deviceStatus.setBatteryLevel(status.getBatteryLevel());
    deviceStatus.setTensionState(status.getTensionState());
    deviceStatus.setTension(status.getTension());
    deviceStatus.setMode(status.getMode());
    deviceStatus.setVoltage(status.getVoltage());
    // The listener is optional; without one, the record is still saved.
    if (this.statusListener != null)
      this.statusListener.onDeviceStatus(deviceStatus); 
    this.realm.save(status);
  }
  
  @Override
  public void success(ICSRealmDashboardStatus status, Response response) {
    dispatchStatus(status);
  }
  
  @Override
  public void failure(RetrofitError error) {}
  
  @Inject
  public ICSDashboardStatusService(ICSProductService productService, FmRealmAdapter realm) {
    this.productService = productService;
    this.realm = realm;
  }
}
