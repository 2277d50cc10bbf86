/*
 * Image-loader key for one app's icon. The package name feeds the disk-cache digest and decides
 * equality and hash, so two models for the same package share one cache entry.
 */
package appicon;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import imaging.PackageKey;

/** Image-loader model for an installed app's icon, keyed by its package name. */
public final class AppIconModel implements PackageKey {
    private final String packageName;

    public AppIconModel(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // CHARSET is inherited from the implemented interface.
        messageDigest.update(packageName.getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AppIconModel && packageName.equals(((AppIconModel) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }
}
