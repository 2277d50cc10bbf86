package cleaner;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The notification cleaner's settings: its "notification_clean" preferences.
 */
public final class Cleaner {
    private static volatile Cleaner instance;

    public final SharedPreferences config;

    private Cleaner(Context context) {
        config = context.getApplicationContext().getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
    }

    public static Cleaner getInstance(Context context) {
        if (instance == null) {
            synchronized (Cleaner.class) {
                if (instance == null) {
                    instance = new Cleaner(context);
                }
            }
        }
        return instance;
    }
}
