/*
 * A single Robolectric test loads usage events into the shadow UsageStatsManager, then reads the
 * presenter's LiveData after refresh and after clearResults. The presenter gets a lambda context
 * holder through attachView, and setCount(1) and setProgress(1) are called before refresh. Launch
 * items are read from getErrorLiveData, per-app durations from getProgressLiveData, and sessions
 * from getStatusLiveData. Each list is polled with await until it is non-empty.
 */
package recentapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.scan.ScanContextHolder;
import model.AppLaunchItem;
import model.AppUsage;
import model.UsageRecord;
import ora.lib.recentapp.ui.presenter.RecentAppMainPresenter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Launch counts and screen time per app come from the usage events of the chosen period. */
@RunWith(RobolectricTestRunner.class)
public class RecentAppUsageTest {
    /**
     * Polls up to 200 times, 10 ms apart, idling the main looper each round. It returns whatever
     * value the LiveData then holds, even if still empty. The value must already be a non-null
     * List, or the cast and the isEmpty call fail.
     */
    private static Object await(RecentAppMainPresenter presenter, androidx.lifecycle.LiveData<?> data) throws InterruptedException {
        for (int i = 0; i < 200 && ((List<?>) data.getValue()).isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return data.getValue();
    }

    @Test
    public void launchesAndScreenTimeMatchTheEvents() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long t = System.currentTimeMillis() - 30 * 60_000L;
        // com.a is resumed from 0 to 60 s and again from 90 to 120 s: 90,000 ms in total across
        // two foreground launches.
        shadowOf(manager).addEvent("com.a", t, UsageEvents.Event.ACTIVITY_RESUMED);
        shadowOf(manager).addEvent("com.a", t + 60_000L, UsageEvents.Event.ACTIVITY_PAUSED);
        // com.b is resumed from 61 to 71 s, which is 10,000 ms and one foreground launch. Its
        // service start at 80 s is counted as one background launch.
        shadowOf(manager).addEvent("com.b", t + 61_000L, UsageEvents.Event.ACTIVITY_RESUMED);
        shadowOf(manager).addEvent("com.b", t + 71_000L, UsageEvents.Event.ACTIVITY_PAUSED);
        shadowOf(manager).addEvent("com.b", t + 80_000L, UsageEvents.Event.FOREGROUND_SERVICE_START);
        shadowOf(manager).addEvent("com.a", t + 90_000L, UsageEvents.Event.ACTIVITY_RESUMED);
        shadowOf(manager).addEvent("com.a", t + 120_000L, UsageEvents.Event.ACTIVITY_PAUSED);
        // Older than the last hour: left out.
        shadowOf(manager).addEvent("com.c", t - 3 * 3600_000L, UsageEvents.Event.ACTIVITY_RESUMED);

        RecentAppMainPresenter presenter = new RecentAppMainPresenter();
        presenter.attachView((ScanContextHolder) () -> context);
        presenter.setCount(1);
        presenter.setProgress(1);

        presenter.refresh();
        Map<String, int[]> launches = new HashMap<>();
        for (AppLaunchItem item : (List<AppLaunchItem>) await(presenter, presenter.getErrorLiveData())) {
            launches.put(item.packageName, new int[]{item.foregroundCount, item.backgroundCount});
        }
        // Only com.a and com.b are listed, because com.c's three-hour-old event is excluded.
        assertEquals(2, launches.size());
        assertEquals(2, launches.get("com.a")[0]);
        assertEquals(0, launches.get("com.a")[1]);
        assertEquals(1, launches.get("com.b")[0]);
        assertEquals(1, launches.get("com.b")[1]);

        presenter.clearResults();
        List<AppUsage> usages = (List<AppUsage>) await(presenter, presenter.getProgressLiveData());
        // The durations are ordered by total time, so com.a's 90,000 ms comes before com.b's
        // 10,000 ms.
        assertEquals("com.a", usages.get(0).packageName);
        assertEquals(90_000L, usages.get(0).duration);
        assertEquals("com.b", usages.get(1).packageName);
        assertEquals(10_000L, usages.get(1).duration);
        List<UsageRecord> sessions = (List<UsageRecord>) presenter.getStatusLiveData().getValue();
        // Three sessions: com.a's two resume-pause pairs and com.b's one.
        assertEquals(3, sessions.size());
    }
}
