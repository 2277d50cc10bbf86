/*
 * Callbacks a notification listener service forwards to each part registered with it. They cover
 * service create and destroy, listener connect and disconnect, and each posted or removed
 * notification. Removal carries only the event, not the notification.
 */
package notificationlistener;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/** One part of the app that AppNotificationListenerService hands its events to. */
public interface NotificationListener {
    void onServiceCreated(NotificationListenerService service);

    void onServiceDestroyed(NotificationListenerService service);

    void onListenerConnected(NotificationListenerService service);

    void onListenerDisconnected(NotificationListenerService service);

    void onNotificationPosted(StatusBarNotification notification);

    void onNotificationRemoved();
}
