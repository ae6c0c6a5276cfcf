/*
 * Callback interface that receives an AlertPayload through onAlert.
 */
package obvotor.thorley.androidroo.notifiers;

import shared.app.device.common.state.AlertPayload;

public interface AlertListener {
    void onAlert(AlertPayload alertPayload);
}
