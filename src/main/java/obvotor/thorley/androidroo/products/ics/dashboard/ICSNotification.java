/*
 * Immutable value holding an alert type string, which is passed to the dashboard view so it can
 * show a banner.
 */
package obvotor.thorley.androidroo.products.ics.dashboard;

/**
 * One dashboard alert banner, named by its alert type.
 */
public class ICSNotification {
    private final String alertType;

    public ICSNotification(String alertType) {
        this.alertType = alertType;
    }

    public String getAlertType() {
        return alertType;
    }
}
