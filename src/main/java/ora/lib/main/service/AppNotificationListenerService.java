/*
 * Forwards each notification-listener lifecycle call and each posted or removed notification to a
 * list of NotificationListener objects. The list is built in onCreate and holds one
 * NotificationCleaner. Listeners hear about creation and connection after the superclass call has
 * run, and about destruction and disconnection before it. Removed notifications are forwarded
 * without the StatusBarNotification.
 */
package ora.lib.main.service;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.Iterator;

import logging.Logger2;

import app.telsara.NotificationCleaner;

import notificationlistener.NotificationListener;

public class AppNotificationListenerService extends NotificationListenerService {
    /**
     * Null until onCreate runs, and every other callback iterates it, so onCreate must come first.
     */
    public ArrayList<NotificationListener> listeners;

    static {
        Logger2.create(AppNotificationListenerService.class);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        this.listeners = new ArrayList<>();
        this.listeners.add(new NotificationCleaner());
        Iterator<NotificationListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            // Each listener receives this service in list order.
            it.next().onServiceCreated(this);
        }
    }

    @Override
    public final void onDestroy() {
        Iterator<NotificationListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            // Listeners are notified while the service has not yet run super.onDestroy.
            it.next().onServiceDestroyed(this);
        }
        super.onDestroy();
    }

    @Override
    public final void onListenerConnected() {
        super.onListenerConnected();
        Iterator<NotificationListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onListenerConnected(this);
        }
    }

    @Override
    public final void onListenerDisconnected() {
        Iterator<NotificationListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            // Done before super.onListenerDisconnected, mirroring the teardown order in onDestroy.
            it.next().onListenerDisconnected(this);
        }
        super.onListenerDisconnected();
    }

    @Override
    public final void onNotificationPosted(StatusBarNotification statusBarNotification) {
        Iterator<NotificationListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onNotificationPosted(statusBarNotification);
        }
    }

    @Override
    public final void onNotificationRemoved(StatusBarNotification statusBarNotification) {
        Iterator<NotificationListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            // The removed notification is not passed on; listeners are only told that a removal
            // happened.
            it.next().onNotificationRemoved();
        }
    }
}
