package helpers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;

/** Names a folder after the installed app whose package name is the folder's name. */
public final class AppNameResolver {
    private AppNameResolver() {
    }

    public static String resolve(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(new File(path).getName(), 0);
            return pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
