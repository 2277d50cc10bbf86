/*
 * Adapts the service lifecycle hooks to two abstract methods. The forwarding methods are final, so
 * subclasses react to creation and destruction only through onCreate and onDestroy.
 */
package listener;

import android.service.notification.NotificationListenerService;

import notificationlistener.NotificationListener;

/** A NotificationListener whose service create and destroy events arrive as onCreate and onDestroy. */
public abstract class BaseNotificationListener implements NotificationListener {
    public abstract void onCreate(NotificationListenerService service);

    public abstract void onDestroy(NotificationListenerService service);

    @Override
    public final void onServiceCreated(NotificationListenerService service) {
        onCreate(service);
    }

    @Override
    public final void onServiceDestroyed(NotificationListenerService service) {
        onDestroy(service);
    }
}
