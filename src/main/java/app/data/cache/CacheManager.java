/*
 * Holds one shared CacheManager around one shared BatteryStatusMonitor, each created lazily with
 * double-checked locking, so the first caller's Context builds both.
 */
package app.data.cache;

import android.annotation.SuppressLint;
import android.content.Context;

import batterymonitor.BatteryStatusMonitor;

public final class CacheManager {
    public final BatteryStatusMonitor cacheService;

    @SuppressLint("StaticFieldLeak")
    public static volatile CacheManager instance;

    /**
     * Reuses the existing monitor when one is set, so every CacheManager, including ones built
     * directly with this public constructor, holds the same monitor and ignores later contexts.
     */
    public CacheManager(Context context) {
        if (BatteryStatusMonitor.instance == null) {
            synchronized (BatteryStatusMonitor.class) {
                if (BatteryStatusMonitor.instance == null) {
                    BatteryStatusMonitor.instance = new BatteryStatusMonitor(context);
                }
            }
        }
        cacheService = BatteryStatusMonitor.instance;
    }

    public static CacheManager getInstance(Context context) {
        // The unlocked check skips locking once set, and the second check inside the lock stops
        // two racing threads from each building one.
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager(context);
                }
            }
        }
        return instance;
    }
}
