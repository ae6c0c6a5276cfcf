/*
 * Listener with a single callback for dashboard state changes, so it can be written as a lambda.
 */
package obvotor.thorley.androidroo.products.ics.dashboard;

/**
 * Told of every dashboard state change.
 */
public interface ICSStateListener {
    void setState(ICSDashboardStates state);
}
