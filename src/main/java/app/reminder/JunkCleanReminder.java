/*
 * Reminds the user to clean junk files, with a title that counts the days since the last clean.
 * shouldRemind adds two gates to IntervalReminder's checks: at least a day since install and at
 * least a day since the last clean. buildNotificationInfo reads the same last-clean time again to
 * produce the day count. When no clean was recorded, it falls back to the install time stored in
 * the main preferences.
 */
package app.reminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.format.DateUtils;

import logging.Logger2;
import app.main.AppPrefs;
import app.notification.NotificationInfo;
import app.reminder.helper.CleanReminderHelper;
import battery.clean.master.antivirus.ora.R;

public final class JunkCleanReminder extends IntervalReminder {

    public static final Logger2 LOG = Logger2.createLogger(JunkCleanReminder.class);

    /**
     * fromPush is passed on as cancelExisting.
     */
    public JunkCleanReminder(Context context, boolean fromPush) {
        super(context, fromPush);
    }

    @Override
    public final boolean shouldRemind() {
        if (!super.shouldRemind()) {
            LOG.debug("Shouldn't remind because of min remind interval of the remind of JunkClean.");
            return false;
        }

        long localInstallTime;
        long now = System.currentTimeMillis();
        localInstallTime = AppPrefs.getInstallTime(context);
        // This one-day wait after install is checked in addition to the inherited
        // FirstNotifyIntervalSinceInstall delay.
        if (now - localInstallTime < DateUtils.DAY_IN_MILLIS) {
            LOG.debug("Shouldn't remind because it is in 1 day after first install.");
            return false;
        }

        long lastCleanTime = 0;
        now = System.currentTimeMillis();
        SharedPreferences sp = context.getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
        if (sp != null) {
            lastCleanTime = sp.getLong("last_clean_junk_time", 0);
        }
        long interval = now - lastCleanTime;
        // Only a gap strictly between zero and one day blocks the post; a missing time (0) or a
        // future time passes.
        if (interval > 0 && interval < DateUtils.DAY_IN_MILLIS) {
            LOG.debug("Shouldn't remind because of min clean interval of the last JunkClean.");
            return false;
        }

        return true;
    }

    @Override
    public final int getNotificationId() {
        return 180813;
    }

    @Override
    public final String getContentType() {
        return "JunkClean";
    }

    @Override
    public final NotificationInfo buildNotificationInfo() {
        long now = System.currentTimeMillis();
        long lastCleanTime = 0;
        SharedPreferences sp = context.getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
        if (sp != null) {
            lastCleanTime = sp.getLong("last_clean_junk_time", 0);
        }
        // 0 means no clean was recorded, so the count starts at install instead.
        if (lastCleanTime == 0) {
            long localInstallTime = 0;
            SharedPreferences sharedPreferences = context.getSharedPreferences("main", Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                localInstallTime = sharedPreferences.getLong("install_time", 0);
            }
            lastCleanTime = localInstallTime;
        }

        // Whole days, rounded down. A last clean 3.5 days ago gives 3. A gap under one day, or a
        // negative one from a future time, gives 0 and is raised to 1, so the title never reads
        // zero days.
        int days = (int) ((now - lastCleanTime) / DateUtils.DAY_IN_MILLIS);
        if (days <= 0) {
            days = 1;
        }

        Context context = this.context;
        // days is passed both to pick the plural form and as the format argument.
        NotificationInfo input = new NotificationInfo(Html.fromHtml(
                context.getResources().getQuantityString(R.plurals.notification_title_need_clean, days, days)),
                context.getString(R.string.notification_desc_junk_clean));
        input.actionText = context.getString(R.string.btn_notification_clean);

        input.iconResId = R.drawable.keep_img_notification_clean_logo;
        // small notification icon
        input.smallIconResId = 2131230736;
        input.feature = "junk_clean";

        return input;
    }

    @Override
    public final boolean isEnabled() {
        return CleanReminderHelper.isReminderEnabled(context);
    }

    @Override
    public final long getLastRemindTime() {
        SharedPreferences sp = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        // -1 when never posted; the interval test then sees now - (-1), which exceeds any normal
        // interval.
        return sp != null ? sp.getLong("last_remind_junk_clean_time", -1L) : -1L;
    }

    @Override
    public final void saveLastRemindTime(long time) {
        SharedPreferences.Editor editor = null;
        SharedPreferences sp = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        if (sp != null) {
            editor = sp.edit();
        }
        if (editor != null) {
            editor.putLong("last_remind_junk_clean_time", time);
            editor.apply();
        }
    }
}
