/*
 * Decides which one notification the dashboard shows, from stored child alerts and from alert
 * codes in device status. refresh() checks stored alerts and, when no child is selected, fetches
 * the children, then the first child's details, which are saved, passed to the child notifications
 * and followed by another alert check. Every path ends in showNotification, which shows at most
 * one notification because nothing here clears currentNotification.
 */
package obvotor.thorley.androidroo.products.ics.dashboard;

import common.lib.data.alerts.AlertStore;
import common.lib.data.model.AlertRecord;
import common.lib.device.protocol.messages.DeviceStatus;

import obvotor.thorley.androidroo.http.apis.ObvoTorInsiderService;
import obvotor.thorley.androidroo.products.ics.child_sizing.Child;
import obvotor.thorley.androidroo.products.ics.child_sizing.ICSChildNotifications;
import obvotor.thorley.androidroo.products.ics.child_sizing.ICSChildrenRepository;

import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ICSDashboardNotifications {
  protected ICSChildNotifications childNotifications;
  
  protected ICSChildrenRepository childrenRepository;
  
  /**
   * The order sets priority: checkAlerts shows the first due alert in this list and then stops.
   */
  protected static String[] alertTypes = new String[] {"CHILD_OUTGROW_ALERT", "CHILD_OUTGROW_SOON_ALERT", "CHILD_CHECK_HARNESS_ALERT", "CHILD_REMOVE_INSERT_ALERT", "CHILD_UPDATE_INFO_ALERT", "CHILD_ADD_INFO_ALERT"};
  
  protected AlertStore alerts;
  
  protected ICSDashboardContract.View view;
  
  protected ObvoTorInsiderService insiderService;
  
  Callback<List<Child>> childrenCallback = new Callback<List<Child>>() {
    @Override
    public void success(List<Child> children, Response response) {
      // Only the first child in the list is fetched; an empty list instead records the add-info
      // alert as due now, which a later checkAlerts call will show unless it is dismissed.
      if (children.size() > 0)
        ICSDashboardNotifications.this.insiderService.getChild(children.get(0).getId(), ICSDashboardNotifications.this.childCallback); 
      if (children.size() == 0)
        ICSDashboardNotifications.this.alerts.record("CHILD_ADD_INFO_ALERT", new Date()); 
    }
    
    // Network failures are ignored, leaving stored alerts and any shown notification unchanged.
    @Override
    public void failure(RetrofitError retrofitError) {}
  };
  
  Callback<Child> childCallback = new Callback<Child>() {
      @Override
      public void success(Child child, Response response) {
        ICSDashboardNotifications.this.childrenRepository.saveChild(child);
        ICSDashboardNotifications.this.childNotifications.updateNotifications(child);
        ICSDashboardNotifications.this.checkAlerts();
      }
      
      @Override
      public void failure(RetrofitError error) {}
    };
  
  protected ICSNotification currentNotification;
  
  private void checkAlerts() {
    for (String alertType : alertTypes) {
      AlertRecord record = this.alerts.alertFor(alertType);
      long showAt = record.getShownAt();
      // An alert is due when it is not dismissed, its shown-at time is nonzero and that time is
      // strictly before now; a zero shown-at time skips the alert.
      if (!record.isDismissed() && showAt != 0 && (new Date()).after(new Date(showAt))) {
        showNotification(alertType);
        return;
      } 
    } 
  }
  
  public void refresh() {
    if (this.childrenRepository.getSelectedChild() == null)
      this.insiderService.getChildren(this.childrenCallback); 
    // Runs straight away on the stored alerts; the fetch above is asynchronous and checks again
    // when the child arrives.
    checkAlerts();
  }
  
  private void showNotification(String alertType) {
    // Once a notification is set, later calls are ignored, so the first alert shown stays.
    if (this.currentNotification == null) {
      this.currentNotification = new ICSNotification(alertType);
      this.view.showNotification(this.currentNotification);
    } 
  }
  
  public void handleDeviceStatus(DeviceStatus status) {
    String alert;
    byte alertCode = status.getAlertCode();
    byte batteryFlag = status.getBatteryFlag();
    // Alert codes take priority over the battery flag; a byte is signed, so codes above 127 read
    // as negative and fall through to the battery check, while codes above 4 show nothing.
    if (alertCode > 0) {
      switch (alertCode) {
        case 1:
          alert = "LATCHES_DISCONNECTED";
          break;
        case 2:
          alert = "LEVEL_COMPROMISED";
          break;
        case 3:
          alert = "TENSION_COMPROMISED";
          break;
        case 4:
          alert = "BATTERY_CRITICAL";
          break;
        default:
          return;
      } 
    } else if (batteryFlag == 1) {
      alert = "BATTERY_LOW";
    } else {
      return;
    } 
    showNotification(alert);
  }
  
  public ICSDashboardNotifications(AlertStore alerts, ICSDashboardContract.View view, ICSChildrenRepository childrenRepository, ObvoTorInsiderService insiderService, ICSChildNotifications childNotifications) {
    this.alerts = alerts;
    this.view = view;
    this.childrenRepository = childrenRepository;
    this.insiderService = insiderService;
    this.childNotifications = childNotifications;
  }
}
