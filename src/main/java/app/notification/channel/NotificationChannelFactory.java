/*
 * Builds a high-importance channel with a fixed id and the caller's name; registering it with
 * NotificationManager is left to the caller.
 */
package app.notification.channel;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** The reminders' notification channel. */
public final class NotificationChannelFactory {
    public static NotificationChannel createChannel(String name) {
        return new NotificationChannel("optimization_reminder_important", name, NotificationManager.IMPORTANCE_HIGH);
    }
}
