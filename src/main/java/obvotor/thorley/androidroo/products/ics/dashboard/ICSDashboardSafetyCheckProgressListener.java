/*
 * Callbacks for the safety-check sweep: implementers supply the three actions, and the defaults
 * map sweep progress onto them.
 */
package obvotor.thorley.androidroo.products.ics.dashboard;

/**
 * Follows the safety-check sweep: each tick selects the arc under the tip, and a complete sweep
 * shows the verified state.
 */
public interface ICSDashboardSafetyCheckProgressListener {
    void clearSelection();

    void showVerifiedState();

    void updateSelectedArc(float angle);

    default void onProgressChanged(float angle) {
        updateSelectedArc(angle);
    }

    default void onCheckComplete() {
        showVerifiedState();
    }

    /**
     * Does nothing by default, so the last selected arc stays selected.
     */
    default void onCheckIncomplete() {
    }
}
