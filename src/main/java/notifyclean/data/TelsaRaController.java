/*
 * Keeps the time of the last notification clean in the private "notification_clean" preferences.
 * getInstance builds a new wrapper on each call. All instances share the stored value, since it
 * lives in SharedPreferences.
 */
package notifyclean.data;

import android.content.Context;
import android.content.SharedPreferences;

/** The notification cleaner's record of its last clean. */
public final class TelsaRaController {
    private final SharedPreferences preferences;

    private TelsaRaController(Context context) {
        preferences = context.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
    }

    public static TelsaRaController getInstance(Context context) {
        return new TelsaRaController(context);
    }

    public void markCleaned() {
        // apply updates memory at once and writes to disk in the background.
        preferences.edit().putLong("last_clean_notification_time", System.currentTimeMillis()).apply();
    }
}
