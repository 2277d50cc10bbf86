package messages;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Which side message the home tab shows: 1 asks for the notification permission, 0 shows none.
 */
public final class SideMessageHelper {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_NOTIFICATION_PERMISSION = 1;

    private SideMessageHelper() {
    }

    public static int getNextMessageType(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled() ? TYPE_NONE : TYPE_NOTIFICATION_PERMISSION;
    }
}
