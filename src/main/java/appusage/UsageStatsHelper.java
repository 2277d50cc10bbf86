/*
 * Keeps one UsageStatsHelper per process and sums per-package foreground time from usage stats
 * entries into a UsageSummary.
 */
package appusage;

import android.app.usage.UsageStats;
import android.content.Context;

import java.util.List;

import logging.Logger2;
import usagemodel.UsageSummary;

/** Reads app usage through UsageStatsManager. */
public final class UsageStatsHelper {
    public static final Logger2 LOG = new Logger2("UsageStatsHelper");
    private static volatile UsageStatsHelper instance;

    public final Context context;

    private UsageStatsHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UsageStatsHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (UsageStatsHelper.class) {
                if (instance == null) {
                    instance = new UsageStatsHelper(context);
                }
            }
        }
        return instance;
    }

    /** Adds each entry's foreground time to its package in the summary. */
    public static void collect(Context context, UsageSummary summary, List<UsageStats> stats) {
        if (stats == null) {
            // A null list leaves the summary unchanged.
            return;
        }
        for (UsageStats s : stats) {
            // Entries with no foreground time are skipped, so packages that were never shown get
            // no key.
            if (s.getTotalTimeInForeground() > 0) {
                // Entries for the same package are added together, for example 3000 ms and 2000 ms
                // give 5000 ms.
                summary.foregroundTime.merge(s.getPackageName(), s.getTotalTimeInForeground(), Long::sum);
            }
        }
    }
}
