/*
 * Holds one app's launch counts and lets list and image code identify the app by its package name.
 * The DiffUtil callback treats two items as the same app when their packages match, and redraws a
 * row only when one of its counts changed.
 */
package model;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.security.MessageDigest;

import imaging.PackageKey;

/** Launches of one app in the period, counted from its usage events. */
public final class AppLaunchItem implements PackageKey {
    public final String packageName;
    public final String appName;
    public int foregroundCount;
    public int backgroundCount;
    public boolean stoppable;
    public boolean stoppableChecked;

    public AppLaunchItem(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest digest) {
        // Only the package name feeds the image cache key, so every item of the same app shares
        // one cached icon. CHARSET is inherited through PackageKey.
        digest.update(packageName.getBytes(CHARSET));
    }

    public static final class DiffCallback extends DiffUtil.ItemCallback<AppLaunchItem> {
        @Override
        public boolean areItemsTheSame(@NonNull AppLaunchItem a, @NonNull AppLaunchItem b) {
            return a.packageName.equals(b.packageName);
        }

        @Override
        public boolean areContentsTheSame(@NonNull AppLaunchItem a, @NonNull AppLaunchItem b) {
            // stoppable, stoppableChecked and appName are not compared, so a change in them alone
            // does not rebind the row.
            return a.foregroundCount == b.foregroundCount && a.backgroundCount == b.backgroundCount;
        }
    }
}
