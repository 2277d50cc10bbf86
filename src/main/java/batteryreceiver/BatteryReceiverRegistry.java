/*
 * Registers one receiver on the application context the first time an instance is requested. It
 * keeps the latest battery intent in lastIntent for callers that need the current state without
 * waiting for a broadcast.
 */
package batteryreceiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * One ACTION_BATTERY_CHANGED receiver for the process; each broadcast goes to every callback.
 */
public final class BatteryReceiverRegistry {
    @SuppressLint("StaticFieldLeak")
    private static volatile BatteryReceiverRegistry instance;

    public interface Callback {
        void onBatteryChanged(Intent intent);
    }

    public final Context context;
    public final List<Callback> callbacks = new ArrayList<>();
    public Intent lastIntent;

    private BatteryReceiverRegistry(Context context) {
        this.context = context.getApplicationContext();
        // ACTION_BATTERY_CHANGED is sticky, so registration returns the current battery state at
        // once.
        lastIntent = this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                lastIntent = intent;
                // Iterates a copy, so a callback can add or remove callbacks while being notified.
                for (Callback callback : new ArrayList<>(callbacks)) {
                    callback.onBatteryChanged(intent);
                }
            }
        }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * Only the first call constructs the instance, and so registers the receiver.
     */
    public static BatteryReceiverRegistry getInstance(Context context) {
        if (instance == null) {
            synchronized (BatteryReceiverRegistry.class) {
                if (instance == null) {
                    instance = new BatteryReceiverRegistry(context);
                }
            }
        }
        return instance;
    }
}
