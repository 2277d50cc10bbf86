/*
 * A lazily created singleton whose constructor registers a receiver, on the application context,
 * for package add, remove and data-clear broadcasts. Each broadcast takes fresh StatFs readings
 * and posts them as a StorageUsageEvent on the default EventBus. The first getInstance call starts
 * the monitoring, and the receiver is never unregistered.
 */
package storagemonitor;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.greenrobot.eventbus.EventBus;

import storage.SpaceUsage;
import storage.StorageStatsProvider;
import storage.StorageUsageEvent;

/**
 * Posts a StorageUsageEvent whenever an app is installed, removed or has its data cleared.
 */
public final class StorageUsageMonitor {
    /**
     * The instance holds only a receiver registered on the application context, so no activity is
     * kept; volatile lets the double-checked creation publish a fully built instance.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile StorageUsageMonitor instance;

    private StorageUsageMonitor(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_DATA_CLEARED);
        // Package broadcasts carry package: data URIs, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The receiver has no handler, so onReceive and both StatFs queries run on the
                // main thread.
                EventBus.getDefault().post(new StorageUsageEvent(
                        new SpaceUsage(StorageStatsProvider.getUsedSpace(), StorageStatsProvider.getTotalSpace())));
            }
        }, filter);
    }

    /**
     * The context is used only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static StorageUsageMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (StorageUsageMonitor.class) {
                if (instance == null) {
                    instance = new StorageUsageMonitor(context);
                }
            }
        }
        return instance;
    }
}
