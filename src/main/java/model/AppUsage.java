/*
 * Holds one app's summed screen time and identifies the app by its package name for lists and
 * image loading. The DiffUtil callback matches rows by package and redraws a row only when its
 * duration changed.
 */
package model;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.security.MessageDigest;

import imaging.PackageKey;

/** Screen time of one app in the period, summed from its resumed/paused event pairs. */
public final class AppUsage implements PackageKey {
    public final String packageName;
    public final String appName;
    public long duration;

    public AppUsage(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest digest) {
        // The cache key uses the package name alone, so the same app's icon is cached once,
        // whatever its usage.
        digest.update(packageName.getBytes(CHARSET));
    }

    public static final class DiffCallback extends DiffUtil.ItemCallback<AppUsage> {
        @Override
        public boolean areItemsTheSame(@NonNull AppUsage a, @NonNull AppUsage b) {
            return a.packageName.equals(b.packageName);
        }

        @Override
        public boolean areContentsTheSame(@NonNull AppUsage a, @NonNull AppUsage b) {
            // The app name is not compared, so only a new duration rebinds the row.
            return a.duration == b.duration;
        }
    }
}
