/*
 * Reports whether the device runs API 33 or later.
 */
package compat;

import android.os.Build;

/** Platform level checks. */
public final class BuildVersions {
    private BuildVersions() {
    }

    public static boolean isAtLeastT() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
