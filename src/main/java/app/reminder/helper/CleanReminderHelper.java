package app.reminder.helper;

import android.content.Context;

/** Whether the user keeps the clean reminders on (the junk reminder page can turn them off). */
public final class CleanReminderHelper {
    public static boolean isReminderEnabled(Context context) {
        return context.getSharedPreferences("junk_clean", Context.MODE_PRIVATE).getBoolean("is_remind_clean_junk_enabled", true);
    }
}
