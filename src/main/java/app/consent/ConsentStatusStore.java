/*
 * Writes a consent status name under last_consent_status in the private th_ump_config preferences,
 * the same file and key that handleUmp reads back.
 */
package app.consent;

import android.content.Context;
import android.content.SharedPreferences;

public final class ConsentStatusStore {
    public static void saveLastConsentStatus(Context context, String status) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("th_ump_config", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("last_consent_status", status);
            // apply updates the preferences without waiting for the disk write.
            edit.apply();
        }
    }
}
