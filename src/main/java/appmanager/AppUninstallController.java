package appmanager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Asks the system to uninstall an app; the app manager reloads its list when the user comes back. */
public final class AppUninstallController {
    private AppUninstallController() {
    }

    public static void uninstall(Activity activity, String packageName) {
        activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageName, null)));
    }
}
