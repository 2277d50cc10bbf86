package channels;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** The notification cleaner's channel. */
public final class NotificationChannelFactory {
    private NotificationChannelFactory() {
    }

    public static NotificationChannel create(String name) {
        return new NotificationChannel("notification_clean", name, NotificationManager.IMPORTANCE_LOW);
    }
}
