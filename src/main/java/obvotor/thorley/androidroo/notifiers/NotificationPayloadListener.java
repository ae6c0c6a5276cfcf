/*
 * Callback interface that receives a NotificationPayload through its single method.
 */
package obvotor.thorley.androidroo.notifiers;

import lib.core.device.api.notification.NotificationPayload;

public interface NotificationPayloadListener {
    void onNotificationPayload(NotificationPayload notificationPayload);
}
