/*
 * Queries UsageStatsManager events for a time window and turns them into per-app launch counts or
 * foreground sessions, which sumByApp totals per package. toTimeRange builds the (start, end)
 * window from a period code; loadLaunches and loadSessions each run their own events query, and
 * app labels come from AppContext.getAppLabel. The application context is kept, not the caller's.
 */
package usagestats;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import commonutil.AppContext;
import model.AppLaunchItem;
import model.AppUsage;
import model.UsageRecord;

/**
 * Reads UsageStatsManager events: launches per app (activity resumes as foreground launches,
 * foreground service starts as background launches) and foreground sessions from resumed/paused
 * pairs.
 */
public final class StatsLoader {
    public final Context context;

    public StatsLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Period 1: last hour, 2: today, 3: yesterday, 4: last 7 days, 5: last 30 days; the pair is (start, end). */
    public static Pair<Long, Long> toTimeRange(int period) {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        if (period == 1) {
            // Period 1 is the rolling hour before now, not tied to midnight.
            return new Pair<>(now - 3600_000L, now);
        }
        // Truncates to local midnight today; period 2 and any other unlisted code fall through to
        // (midnight, now).
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long today = calendar.getTimeInMillis();
        if (period == 3) {
            // Period 3 spans yesterday 00:00 up to today 00:00.
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            return new Pair<>(calendar.getTimeInMillis(), today);
        }
        if (period == 4 || period == 5) {
            // Going back 6 or 29 days from today's midnight gives 7 or 30 calendar days ending
            // now, today included.
            calendar.add(Calendar.DAY_OF_MONTH, period == 4 ? -6 : -29);
        }
        return new Pair<>(calendar.getTimeInMillis(), now);
    }

    private UsageEvents events(long start, long end) {
        return ((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE)).queryEvents(start, end);
    }

    /**
     * Counts, per package, activity resumes as foreground launches and foreground service starts
     * as background launches.
     */
    public List<AppLaunchItem> loadLaunches(long start, long end) {
        // LinkedHashMap keeps packages in the order they first appear among counted events.
        Map<String, AppLaunchItem> items = new LinkedHashMap<>();
        UsageEvents events = events(start, end);
        // One Event object is reused; getNextEvent overwrites it on each step.
        UsageEvents.Event event = new UsageEvents.Event();
        // Package of the last counted resume; a service start does not reset it. E.g. A resumed, A
        // resumed, B service start, A resumed gives A foreground 1, B background 1.
        String lastResumed = null;
        while (events.getNextEvent(event)) {
            int type = event.getEventType();
            boolean foreground = type == UsageEvents.Event.ACTIVITY_RESUMED;
            if (!foreground && type != UsageEvents.Event.FOREGROUND_SERVICE_START) {
                continue;
            }
            String packageName = event.getPackageName();
            if (foreground && packageName.equals(lastResumed)) {
                continue;
            }
            AppLaunchItem item = items.get(packageName);
            if (item == null) {
                // The label is looked up only once per package.
                item = new AppLaunchItem(packageName, AppContext.getAppLabel(context, packageName));
                items.put(packageName, item);
            }
            if (foreground) {
                item.foregroundCount++;
                lastResumed = packageName;
            } else {
                item.backgroundCount++;
            }
        }
        return new ArrayList<>(items.values());
    }

    /**
     * Pairs each ACTIVITY_PAUSED with the latest ACTIVITY_RESUMED of the same package and class;
     * duration is pause time minus resume time.
     */
    public List<UsageRecord> loadSessions(long start, long end) {
        List<UsageRecord> sessions = new ArrayList<>();
        Map<String, Long> resumed = new HashMap<>();
        UsageEvents events = events(start, end);
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.getNextEvent(event)) {
            // Keyed by package and class, so two activities of one app are tracked apart.
            String key = event.getPackageName() + "/" + event.getClassName();
            if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED) {
                // A second resume with no pause in between replaces the earlier start.
                resumed.put(key, event.getTimeStamp());
            } else if (event.getEventType() == UsageEvents.Event.ACTIVITY_PAUSED) {
                // remove stops a second pause from pairing again; a pause with no resume in the
                // window, or a resume still open at the end, yields no session.
                Long since = resumed.remove(key);
                if (since != null) {
                    sessions.add(new UsageRecord(event.getPackageName(), since, event.getTimeStamp() - since));
                }
            }
        }
        return sessions;
    }

    /**
     * Totals session durations per package, largest first; e.g. A 3s, B 5s, A 4s gives A 7s then B
     * 5s.
     */
    public List<AppUsage> sumByApp(List<UsageRecord> sessions) {
        Map<String, AppUsage> apps = new LinkedHashMap<>();
        for (UsageRecord session : sessions) {
            AppUsage usage = apps.get(session.packageName);
            if (usage == null) {
                usage = new AppUsage(session.packageName, AppContext.getAppLabel(context, session.packageName));
                apps.put(session.packageName, usage);
            }
            usage.duration += session.duration;
        }
        List<AppUsage> list = new ArrayList<>(apps.values());
        // Comparing b to a sorts descending; List.sort is stable, so equal totals keep
        // first-appearance order.
        list.sort((a, b) -> Long.compare(b.duration, a.duration));
        return list;
    }
}
