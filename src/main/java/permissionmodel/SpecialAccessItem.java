/*
 * Maps a row's type to the system settings intent that handles it, and starts that screen from
 * whatever context is passed in.
 */
package permissionmodel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * A special-access row: 0 display over other apps, 1 do not disturb, 2 modify system settings,
 * 3 notification access, 4 battery optimization, 5 usage access. Opening it shows its system page.
 */
public final class SpecialAccessItem {
    public final int type;
    public final String title;
    public final int iconRes;

    public SpecialAccessItem(int type, String title, int iconRes) {
        this.type = type;
        this.title = title;
        this.iconRes = iconRes;
    }

    public void open(Context context) {
        Uri packageUri = Uri.fromParts("package", context.getPackageName(), null);
        // Types 0 and 2 open this package's own page, while the others open a general list. Any
        // type outside 0 to 4, not only 5, falls through to usage access.
        Intent intent = switch (type) {
            case 0 -> new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri);
            case 1 -> new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            case 2 -> new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, packageUri);
            case 3 -> new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            case 4 -> new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            default -> new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        };
        // NEW_TASK lets a non-activity context, such as the application context, start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
