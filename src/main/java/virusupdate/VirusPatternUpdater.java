/*
 * Runs a fixed chain of reminders and posts at most one per call. update builds the junk-clean,
 * big-files, network-traffic, news and Christmas-sale reminders in that order and stops at the
 * first whose checkAndNotify returns true. One lazily created instance holds the application
 * context that all of them share.
 */
package virusupdate;

import android.content.Context;

import app.reminder.BaseReminder;
import app.reminder.BigFilesReminder;
import app.reminder.ChristmasSaleReminder;
import app.reminder.JunkCleanReminder;
import app.reminder.NetworkTrafficReminder;
import app.reminder.NewsReminder;

/**
 * The reminder controller that NotificationReminderJobIntentService runs (the files name it
 * VirusPatternUpdater): each run posts the first reminder that is due.
 */
public final class VirusPatternUpdater {
    private static volatile VirusPatternUpdater instance;
    public final Context context;

    private VirusPatternUpdater(Context context) {
        // Keeps the application context, so the process-wide instance never holds on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    public static VirusPatternUpdater getInstance(Context context) {
        if (instance == null) {
            synchronized (VirusPatternUpdater.class) {
                if (instance == null) {
                    instance = new VirusPatternUpdater(context);
                }
            }
        }
        return instance;
    }

    public void update(boolean fromPush) {
        BaseReminder[] reminders = {new JunkCleanReminder(context, fromPush), new BigFilesReminder(context, fromPush),
                new NetworkTrafficReminder(context, fromPush), new NewsReminder(context), new ChristmasSaleReminder(context, fromPush)};
        for (BaseReminder reminder : reminders) {
            // Order is priority: a later reminder is checked only when every earlier one returned
            // false.
            if (reminder.checkAndNotify()) {
                return;
            }
        }
    }
}
