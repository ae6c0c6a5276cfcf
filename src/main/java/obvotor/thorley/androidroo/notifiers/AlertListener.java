package obvotor.thorley.androidroo.notifiers;

import shared.common.device.core.event.AlertPayload;

public interface AlertListener {
    void onAlert(AlertPayload alertPayload);
}
