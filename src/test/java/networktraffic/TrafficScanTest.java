/*
 * Runs the traffic scan against fake network statistics and checks both the presenter's result and
 * what the main screen shows. Two Robolectric shadows replace NetworkStatsManager and
 * NetworkStats. They answer every query from the static RECORDS list, so each test fills that list
 * first through statsForTwoApps. The presenter test waits for the view callback to store the scan
 * result, then compares per-day and per-app byte sums. The activity test waits until the screen
 * shows its result, checks the totals and the first app, then changes the sort through the sort
 * dialog.
 */
package networktraffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.INetworkStatsService;
import android.os.Looper;
import android.os.Process;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import androidx.core.util.Pair;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import commonutil.AppContext;
import battery.clean.master.antivirus.ora.R;
import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;

import contract.TrafficMainView;
import model.TrafficItem;
import model.TrafficSummary;
import ora.lib.networktraffic.ui.presenter.NetworkTrafficMainPresenter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The traffic scan reports per-app and per-day Wi-Fi and mobile bytes from the network stats. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TrafficScanTest.StatsManagerShadow.class, TrafficScanTest.StatsShadow.class})
public class TrafficScanTest {
    /** type, uid, time, bytes */
    static final List<long[]> RECORDS = new ArrayList<>();

    // Bucket's uid and byte fields have no public setters, so they are written by reflection; only
    // received bytes are set, so every fake bucket reports zero transmitted bytes.
    static NetworkStats.Bucket bucket(long uid, long bytes) {
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        ReflectionHelpers.setField(bucket, "mUid", (int) uid);
        ReflectionHelpers.setField(bucket, "mRxBytes", bytes);
        return bucket;
    }

    // Answers both queries by filtering RECORDS on network type and on a time that falls in the
    // half-open window [start, end).
    @Implements(NetworkStatsManager.class)
    public static class StatsManagerShadow {
        @Implementation
        protected NetworkStats.Bucket querySummaryForDevice(int type, String subscriberId, long start, long end) {
            long bytes = 0;
            for (long[] r : RECORDS) {
                if (r[0] == type && r[2] >= start && r[2] < end) {
                    bytes += r[3];
                }
            }
            // The device-wide summary is a single bucket holding the summed bytes, with no real
            // app, so its uid is -1.
            return bucket(-1, bytes);
        }

        @Implementation
        protected NetworkStats querySummary(int type, String subscriberId, long start, long end) {
            // NetworkStats is built through its hidden constructor with null arguments; this works
            // only because StatsShadow's constructor below does nothing with them.
            NetworkStats stats = ReflectionHelpers.callConstructor(NetworkStats.class,
                    ClassParameter.from(Context.class, null),
                    ClassParameter.from(android.net.NetworkTemplate.class, null),
                    ClassParameter.from(int.class, 0), ClassParameter.from(long.class, start),
                    ClassParameter.from(long.class, end), ClassParameter.from(INetworkStatsService.class, null));
            // The shadow attached to this instance holds the bucket list that hasNextBucket and
            // getNextBucket walk through.
            StatsShadow shadow = Shadow.extract(stats);
            for (long[] r : RECORDS) {
                if (r[0] == type && r[2] >= start && r[2] < end) {
                    shadow.buckets.add(bucket(r[1], r[3]));
                }
            }
            // The iterator is taken only after every matching bucket has been added; without it
            // hasNextBucket would dereference a null iterator.
            shadow.iterator = shadow.buckets.iterator();
            return stats;
        }
    }

    @Implements(NetworkStats.class)
    public static class StatsShadow {
        final List<NetworkStats.Bucket> buckets = new ArrayList<>();
        Iterator<NetworkStats.Bucket> iterator;

        @Implementation
        protected void __constructor__(Context context, android.net.NetworkTemplate template, int flags, long start, long end, INetworkStatsService service) {
        }

        @Implementation
        protected boolean hasNextBucket() {
            return iterator.hasNext();
        }

        /**
         * Copies the next fake bucket's uid and received bytes into the caller's bucket, so
         * callers that reuse one Bucket object see each record in turn.
         */
        @Implementation
        protected boolean getNextBucket(NetworkStats.Bucket out) {
            NetworkStats.Bucket next = iterator.next();
            ReflectionHelpers.setField(out, "mUid", next.getUid());
            ReflectionHelpers.setField(out, "mRxBytes", next.getRxBytes());
            return true;
        }

        @Implementation
        protected void close() {
        }
    }

    // Filled by the view's showScanComplete; it stays null until the background scan delivers its
    // result.
    private Pair<List<TrafficItem>, TrafficSummary> result;

    // A proxy INetworkStatsService that returns null for every call is registered so the stats
    // service can be obtained at all. The two uids are mapped to package names, and three records
    // are written: app 10001 uses 3000 Wi-Fi bytes and 500 mobile bytes, and app 10002 uses 700
    // mobile bytes, all within the last two minutes.
    private Application statsForTwoApps() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowServiceManager.addBinderService(Context.NETWORK_STATS_SERVICE, INetworkStatsService.class,
                (INetworkStatsService) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[]{INetworkStatsService.class}, (p, m, a) -> null));
        shadowOf(app.getPackageManager()).setPackagesForUid(10001, "com.example.video");
        shadowOf(app.getPackageManager()).setPackagesForUid(10002, "com.example.chat");
        long now = System.currentTimeMillis();
        // RECORDS is static and shared by both tests, so it is emptied before each test refills
        // it.
        RECORDS.clear();
        RECORDS.add(new long[]{ConnectivityManager.TYPE_WIFI, 10001, now - 60_000, 3000});
        RECORDS.add(new long[]{ConnectivityManager.TYPE_MOBILE, 10001, now - 60_000, 500});
        RECORDS.add(new long[]{ConnectivityManager.TYPE_MOBILE, 10002, now - 120_000, 700});
        return app;
    }

    @Test
    public void perAppAndPerDayBytesMatchTheStats() throws Exception {
        Application app = statsForTwoApps();

        NetworkTrafficMainPresenter presenter = new NetworkTrafficMainPresenter();
        presenter.takeView(new TrafficMainView() {
            public Context getContext() { return app; }
            public void refreshView() { }
            public void showScanStart() { }
            public void showScanComplete(Pair<List<TrafficItem>, TrafficSummary> scanResult) { result = scanResult; }
        });
        presenter.startScan(0, 0);
        // Waits up to 500 rounds of 10 ms, idling the main looper each time so the result callback
        // posted from the scan thread can run.
        for (int i = 0; i < 500 && result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(result);

        long wifi = 0;
        long mobile = 0;
        for (TrafficItem day : result.first) {
            wifi += day.wifiBytes;
            mobile += day.mobileBytes;
        }
        // Seven per-day entries are expected. Their sums must match the records: Wi-Fi 3000, and
        // mobile 500 + 700 = 1200.
        assertEquals(7, result.first.size());
        assertEquals(3000, wifi);
        assertEquals(1200, mobile);

        List<TrafficItem> apps = result.second.apps;
        assertEquals(2, apps.size());
        // With 3000 Wi-Fi plus 500 mobile bytes, the video app comes before the chat app, which
        // has 700 mobile bytes.
        TrafficItem video = apps.get(0);
        assertEquals("com.example.video", video.packageName);
        assertEquals(3000L, (long) video.wifiBytes);
        assertEquals(500L, (long) video.mobileBytes);
        assertTrue(apps.get(1).wifiBytes == 0 && apps.get(1).mobileBytes == 700);
    }

    @Test
    public void screenShowsTotalsAndSortsApps() throws Exception {
        Application app = statsForTwoApps();
        // Allows the usage-stats app-op for this app's own uid and package, so the activity has
        // the access it needs before it scans.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Frames of a paused choreographer run only as idleFor moves the clock, which is why the
        // wait below advances 100 ms per round.
        ShadowChoreographer.setPaused(true);
        NetworkTrafficMainActivity activity = Robolectric.buildActivity(NetworkTrafficMainActivity.class).setup().get();
        for (int i = 0; i < 300 && !activity.showingResult; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.showingResult);
        // The totals are compared with AppContext.formatBytes output rather than with fixed
        // strings.
        assertEquals(AppContext.formatBytes(3000L), activity.wifiTotalText.getText().toString());
        assertEquals(AppContext.formatBytes(1200L), activity.mobileTotalText.getText().toString());
        assertEquals("com.example.video", activity.adapter.apps.get(0).packageName);

        // Choosing mobile in the sort dialog puts the chat app (700 mobile bytes) ahead of the
        // video app (500 mobile bytes).
        activity.findViewById(R.id.ll_sort_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sort = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SortDialogFragment");
        // Items: mobile, Wi-Fi, both.
        ((AlertDialog) sort.getDialog()).getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.mobile), activity.sortByText.getText().toString());
        assertEquals("com.example.chat", activity.adapter.apps.get(0).packageName);
    }
}
