package app.cysarel;

import android.content.Context;

/** Whether the app diary (daily usage report) is turned on. */
public final class CysaRelHelper {
    public static boolean isEnabled(Context context) {
        return context.getSharedPreferences("app_diary", Context.MODE_PRIVATE).getBoolean("enabled", false);
    }
}
