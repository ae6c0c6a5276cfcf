/*
 * Overall dashboard state; appending or reordering values shifts every lookup made by ordinal.
 */
package obvotor.thorley.androidroo.products.ics.dashboard;

/**
 * The dashboard's states. The order is read by ordinal (colours, background shader).
 */
public enum ICSDashboardStates {
    NORMAL, WARNING, ERROR, DISABLED
}
