/*
 * Builds, on a background thread, a list of time buckets holding device-wide Wi-Fi and mobile
 * bytes, plus a per-app summary over the same window, and hands the pair to the listener on the
 * main thread. doInBackground moves a Calendar back to midnight, then walks forward one hour or
 * one day at a time until now, querying NetworkStatsManager for each slice. The per-app pass adds
 * every stats bucket into one TrafficItem per package. Any exception yields a null result, which
 * the listener still receives.
 */
package scan;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import logging.Logger2;
import model.TrafficItem;
import model.TrafficSummary;

/**
 * Reads Wi-Fi and mobile bytes from NetworkStatsManager: per hour of today (period 2) or per day of
 * the last 7 (period 0) or 30 days (period 1), and per app over the whole period.
 */
public final class NetworkTrafficScanTask extends AsyncTask<Void, Void, Pair<List<TrafficItem>, TrafficSummary>> {
    public static final Logger2 LOG = Logger2.forClass(NetworkTrafficScanTask.class);
    public final Context context;
    public final int period;
    public Listener listener;

    public NetworkTrafficScanTask(Context context, int period) {
        // Only the application context is kept, so no activity is held for as long as the task
        // runs.
        this.context = context.getApplicationContext();
        this.period = period;
    }

    @Override
    protected Pair<List<TrafficItem>, TrafficSummary> doInBackground(Void... voids) {
        NetworkStatsManager manager = (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Period 2 starts at today's midnight and steps by hour. Periods 0 and 1 step by day.
        int field = period == 2 ? Calendar.HOUR_OF_DAY : Calendar.DAY_OF_MONTH;
        if (period != 2) {
            // Going back 6 or 29 more days means that, with today included, the window covers 7 or
            // 30 days.
            calendar.add(Calendar.DAY_OF_MONTH, period == 1 ? -29 : -6);
        }
        long start = calendar.getTimeInMillis();
        try {
            List<TrafficItem> buckets = new ArrayList<>();
            // The last bucket is cut off at now. For example, at 14:20 with period 2 there are 15
            // buckets from 00:00, and the last one is only 20 minutes long.
            while (calendar.getTimeInMillis() < now) {
                TrafficItem bucket = new TrafficItem(null, calendar.getTimeInMillis());
                calendar.add(field, 1);
                long end = Math.min(calendar.getTimeInMillis(), now);
                bucket.wifiBytes = deviceBytes(manager, ConnectivityManager.TYPE_WIFI, bucket.timestampMillis, end);
                bucket.mobileBytes = deviceBytes(manager, ConnectivityManager.TYPE_MOBILE, bucket.timestampMillis, end);
                buckets.add(bucket);
            }
            // LinkedHashMap keeps apps in the order they are first seen, with the Wi-Fi pass
            // running first.
            Map<String, TrafficItem> apps = new LinkedHashMap<>();
            addAppBytes(manager, ConnectivityManager.TYPE_WIFI, start, now, apps);
            addAppBytes(manager, ConnectivityManager.TYPE_MOBILE, start, now, apps);
            return new Pair<>(buckets, new TrafficSummary(new ArrayList<>(apps.values())));
        } catch (Exception e) {
            LOG.error("network stats unavailable", e);
            return null;
        }
    }

    private static long deviceBytes(NetworkStatsManager manager, int type, long start, long end) throws Exception {
        NetworkStats.Bucket bucket = manager.querySummaryForDevice(type, null, start, end);
        // A null summary counts as zero. Otherwise the total is bytes received plus bytes sent.
        return bucket == null ? 0L : bucket.getRxBytes() + bucket.getTxBytes();
    }

    private void addAppBytes(NetworkStatsManager manager, int type, long start, long end, Map<String, TrafficItem> apps) throws Exception {
        NetworkStats stats = manager.querySummary(type, null, start, end);
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        while (stats.hasNextBucket()) {
            stats.getNextBucket(bucket);
            // A uid shared by several packages is credited to its first package name. Uids with no
            // package at all are skipped.
            String[] packages = context.getPackageManager().getPackagesForUid(bucket.getUid());
            if (packages == null || packages.length == 0) {
                continue;
            }
            TrafficItem app = apps.get(packages[0]);
            if (app == null) {
                // A new app item takes the window's start as its timestamp.
                app = new TrafficItem(packages[0], start);
                apps.put(packages[0], app);
            }
            long bytes = bucket.getRxBytes() + bucket.getTxBytes();
            if (type == ConnectivityManager.TYPE_WIFI) {
                app.wifiBytes += bytes;
            } else {
                app.mobileBytes += bytes;
            }
        }
        stats.close();
    }

    @Override
    protected void onPostExecute(Pair<List<TrafficItem>, TrafficSummary> result) {
        // With no listener set, the result is dropped.
        if (listener != null) {
            listener.onScanCompleted(result);
        }
    }

    public interface Listener {
        void onScanCompleted(Pair<List<TrafficItem>, TrafficSummary> result);
    }
}
