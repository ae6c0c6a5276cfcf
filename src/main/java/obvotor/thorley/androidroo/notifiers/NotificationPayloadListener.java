package obvotor.thorley.androidroo.notifiers;

import shared.common.device.core.event.NotificationPayload;

public interface NotificationPayloadListener {
    void onNotificationPayload(NotificationPayload notificationPayload);
}
