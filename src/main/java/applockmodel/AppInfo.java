package applockmodel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Objects;

/** An installed app in the lock and manager lists; equal by package name. */
public class AppInfo {
    public final String packageName;
    public String label;
    public boolean locked;
    public boolean selected;
    public long size;

    public AppInfo(String packageName) {
        this.packageName = packageName;
    }

    /** Loads the label once; stays null for an app that is gone. */
    public void loadLabel(Context context) {
        if (label != null) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            label = String.valueOf(info.loadLabel(pm));
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AppInfo && Objects.equals(packageName, ((AppInfo) o).packageName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(packageName);
    }
}
