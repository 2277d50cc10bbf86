/*
 * Runnable that sends the data_report analytics event. install_days is the whole number of days
 * since the install time, and launch_times is the counter AppDelegateHelper keeps in the main
 * preferences. It holds only the application context.
 */
package datareport;

import android.content.Context;
import android.content.SharedPreferences;

import analytics.Analytics;

import app.main.AppPrefs;

import java.util.HashMap;

/**
 * Sends the data report (days since install and launch count) as an analytics event.
 */
public final class ReportRunnable implements Runnable {
    public final Context context;

    public ReportRunnable(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        DataReportScheduler.LOG.debug("==> data report");
        SharedPreferences preferences = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        HashMap<String, Object> params = new HashMap<>();
        // Integer division truncates. For example, 36 hours after install gives 129600000 /
        // 86400000 = 1 day.
        params.put("install_days", (System.currentTimeMillis() - AppPrefs.getInstallTime(context)) / 86400000L);
        params.put("launch_times", preferences == null ? 0 : preferences.getInt("launch_times", 0));
        Analytics.getInstance().sendEvent("data_report", params);
    }
}
