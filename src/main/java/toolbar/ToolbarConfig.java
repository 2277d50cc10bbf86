package toolbar;

import android.content.Context;

/** Whether the notification toolbar is turned on. */
public final class ToolbarConfig {
    public static boolean isEnabled(Context context) {
        return context.getSharedPreferences("toolbar", Context.MODE_PRIVATE).getBoolean("notification_toolbar_enabled", true);
    }
}
