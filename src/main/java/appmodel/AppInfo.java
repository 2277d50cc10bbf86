/*
 * A package-keyed app model whose identity, hash and image-cache key all depend only on the
 * package name.
 */
package appmodel;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import imaging.PackageKey;

/** An installed app; as an image-loader model its picture is the app's icon. */
public class AppInfo implements PackageKey {
    public final String packageName;
    public String appName;
    public String label;
    public long installTime;

    public AppInfo(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk-cache key is built from the package name alone, so every AppInfo for the same
        // package shares one cached icon.
        messageDigest.update(packageName.getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // appName, label and installTime are ignored, which matches hashCode.
        return o instanceof AppInfo && packageName.equals(((AppInfo) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }
}
