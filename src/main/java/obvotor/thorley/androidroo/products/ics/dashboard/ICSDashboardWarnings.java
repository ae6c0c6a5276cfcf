/*
 * Warning kinds: low battery, a child to add or update, and harness adjustment.
 */
package obvotor.thorley.androidroo.products.ics.dashboard;

/**
 * A warning shown on one arc after a safety check.
 */
public enum ICSDashboardWarnings {
    BATTERY_WARNING, CHILD_ADD_WARNING, CHILD_UPDATE_WARNING, CHILD_HARNESS_ADJUST_WARNING
}
