/*
 * Sends the user to the system prompt to exempt this package from battery optimizations; the
 * outcome reaches the activity's onActivityResult under requestCode.
 */
package systemsettings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Opens system settings screens for this app. */
public final class SystemSettingsUtils {

    public static void requestIgnoreBatteryOptimizations(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
    }
}
