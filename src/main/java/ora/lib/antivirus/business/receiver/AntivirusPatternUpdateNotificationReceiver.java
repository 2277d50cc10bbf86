/*
 * Handles a broadcast by starting a virus pattern update task, unless AntivirusConfig turns the
 * update switch off or the last recorded check in "virus_scan" preferences was under 12 hours ago.
 */
package ora.lib.antivirus.business.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import remoteconfig.AntivirusConfig;

import logging.Logger2;

import app.antivirus.VirusPatternUpdater;

import app.reminder.PatternUpdateTask;

public class AntivirusPatternUpdateNotificationReceiver extends BroadcastReceiver {
    public static final Logger2 logger;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        logger.log("==> onReceive");
        if (!AntivirusConfig.getInstance().getBoolean("app", "IsVirusPatternUpdateEnabled", true)) {
            logger.log("Virus pattern update not enabled");
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences sharedPreferences = context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
        long j = 0L;
        if (sharedPreferences != null) {
            j = sharedPreferences.getLong("last_check_virus_pattern_update_time", 0L);
        }
        // 43200000 ms = 12 hours
        if (currentTimeMillis > j && currentTimeMillis - j < 43200000L) {
            logger.log("has checked virus pattern within 12 hours, no need to notify");
        } else {
            PatternUpdateTask patternUpdateTask = new PatternUpdateTask(VirusPatternUpdater.getInstance(context).appContext, true);
            patternUpdateTask.startTask();
        }
    }

    static {
        // One logger tagged with this class name serves all receiver instances.
        logger = new Logger2("AntivirusPatternUpdateNotificationReceiver");
    }
}
