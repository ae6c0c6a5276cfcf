/*
 * Safety-check outcomes for one arc, where NO_ERROR means nothing failed.
 */
package obvotor.thorley.androidroo.products.ics.dashboard;

/**
 * The fault a safety check found; it picks the errored arc's centre image.
 */
public enum ICSDashboardErrors {
    NO_ERROR, TENSION_ERROR, LATCH_ERROR, BATTERY_ERROR, LEVEL_ERROR, CHILD_OUTGROW_ERROR
}
