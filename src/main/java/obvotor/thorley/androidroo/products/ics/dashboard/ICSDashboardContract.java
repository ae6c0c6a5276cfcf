/*
 * Calls that the dashboard's fragments and notifications make on the screen: troubleshooting,
 * support, reconnecting and alert banners.
 */
package obvotor.thorley.androidroo.products.ics.dashboard;

/**
 * What the dashboard's fragments and notifications ask of the dashboard screen.
 */
public interface ICSDashboardContract {
    interface View {
        void closeTroubleshooting();

        void showSupport();

        void retryConnection();

        void showTroubleshooting();

        void showNotification(ICSNotification notification);
    }
}
