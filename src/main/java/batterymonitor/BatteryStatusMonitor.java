/*
 * Samples the system-wide byte counters on every battery broadcast once startMonitor has run, and
 * turns the difference from the previous sample into bytes per second for each listener.
 * startMonitor hooks receiverCallback into BatteryReceiverRegistry and takes a first sample, which
 * only sets the baseline.
 */
package batterymonitor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.TrafficStats;
import android.os.SystemClock;

import app.model.LongPair;

import batteryreceiver.BatteryReceiverRegistry;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

/**
 * While listeners are attached, measures the download and upload speed (bytes per second) between
 * battery broadcasts and hands it to the listeners as (received, sent).
 */
public final class BatteryStatusMonitor {
    public static final Logger2 LOG = Logger2.forClass(BatteryStatusMonitor.class);

    @SuppressLint("StaticFieldLeak")
    public static volatile BatteryStatusMonitor instance;

    public interface Listener {
        void onStatusUpdate(LongPair status);
    }

    public final Context context;
    public final List<Listener> listeners = new ArrayList<>();
    public final BatteryReceiverRegistry.Callback receiverCallback = intent -> update();
    public long lastUpdateTime;
    public LongPair latestStatus;
    private long lastRxBytes;
    private long lastTxBytes;

    public BatteryStatusMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    public void startMonitor() {
        LOG.debug("==> startMonitor");
        List<BatteryReceiverRegistry.Callback> callbacks = BatteryReceiverRegistry.getInstance(context).callbacks;
        // The contains check keeps repeated starts from registering the same callback twice.
        if (!callbacks.contains(receiverCallback)) {
            callbacks.add(receiverCallback);
        }
        update();
    }

    void update() {
        long now = SystemClock.elapsedRealtime();
        long rx = TrafficStats.getTotalRxBytes();
        long tx = TrafficStats.getTotalTxBytes();
        // Needs a baseline, elapsed time above zero and counters that did not go down; otherwise
        // the sample only becomes the new baseline.
        if (lastUpdateTime > 0 && now > lastUpdateTime && rx >= lastRxBytes && tx >= lastTxBytes) {
            long elapsed = now - lastUpdateTime;
            // For example, 2,000,000 bytes received over 4000 ms gives 500,000 bytes per second.
            latestStatus = new LongPair((rx - lastRxBytes) * 1000L / elapsed, (tx - lastTxBytes) * 1000L / elapsed);
            // Iterates a copy, so a listener may add or remove listeners during the call.
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onStatusUpdate(latestStatus);
            }
        }
        lastUpdateTime = now;
        lastRxBytes = rx;
        lastTxBytes = tx;
    }
}
