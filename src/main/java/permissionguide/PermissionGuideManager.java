/*
 * Keeps one manager per process, created lazily. On first use it picks a Constants helper by
 * matching Build.MANUFACTURER against known brands, and keeps that helper. getFeature pairs a
 * permission type with that helper in a new PermissionItem, whose status and settings calls then
 * go to the brand's code.
 */
package permissionguide;

import android.os.Build;

import app.permission.vendor.DefaultPermissionHelper;
import app.permission.vendor.HuaweiPermissionHelper;
import app.permission.vendor.MiuiPermissionHelper;
import app.permission.vendor.OnePlusPermissionHelper;
import app.permission.vendor.OppoPermissionHelper;

import permissionmodel.PermissionItem;

/** The permission helper of this phone's brand and the permission types it answers for. */
public final class PermissionGuideManager {
    private static volatile PermissionGuideManager instance;
    private Constants helper;

    public static PermissionGuideManager getInstance() {
        // Uses double-checked locking. Because instance is volatile, other threads see a fully
        // built manager.
        if (instance == null) {
            synchronized (PermissionGuideManager.class) {
                if (instance == null) {
                    instance = new PermissionGuideManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so that two first calls on different threads cannot build two helpers.
     */
    public synchronized Constants getHelper() {
        if (helper == null) {
            // A null manufacturer becomes an empty string, which matches no brand and gets the
            // default helper. Matching is by substring after lowercasing, so "HONOR" takes the
            // Huawei branch.
            String brand = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
            if (brand.contains("xiaomi")) {
                helper = new MiuiPermissionHelper();
            } else if (brand.contains("huawei") || brand.contains("honor")) {
                helper = new HuaweiPermissionHelper();
            } else if (brand.contains("oneplus")) {
                helper = new OnePlusPermissionHelper();
            } else if (brand.contains("oppo")) {
                helper = new OppoPermissionHelper();
            } else {
                helper = new DefaultPermissionHelper();
            }
        }
        return helper;
    }

    public PermissionItem getFeature(int type) {
        return new PermissionItem(type, getHelper());
    }
}
