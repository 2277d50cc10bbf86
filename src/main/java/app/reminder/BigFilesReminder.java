/*
 * Reminds the user to clean large files, posting only when IntervalReminder's install delay and
 * per-type interval allow it. It also requires that the time stored as last_entered_big_files_time
 * is not within the last day. The enable switch comes from CleanReminderHelper, as for the junk
 * clean reminder, while the last-post time is kept under its own key.
 */
package app.reminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.format.DateUtils;

import logging.Logger2;
import app.notification.NotificationInfo;
import app.reminder.helper.CleanReminderHelper;
import battery.clean.master.antivirus.ora.R;

public final class BigFilesReminder extends IntervalReminder {

    public static final Logger2 LOG = new Logger2("BigFilesNotificationRemindItem");

    /**
     * fromPush is passed on as cancelExisting.
     */
    public BigFilesReminder(Context context, boolean fromPush) {
        super(context, fromPush);
    }

    @Override
    public final boolean shouldRemind() {
        if (!super.shouldRemind()) {
            LOG.debug("Shouldn't remind because of min remind interval of the remind of BigFiles.");
            return false;
        }

        long lastCleanTime = 0;
        long now = System.currentTimeMillis();
        SharedPreferences sp = context.getSharedPreferences("big_files", Context.MODE_PRIVATE);
        if (sp != null) {
            lastCleanTime = sp.getLong("last_entered_big_files_time", 0);
        }
        long interval = now - lastCleanTime;
        // Only a gap strictly between zero and one day suppresses the post. A missing value (0)
        // gives a gap equal to now and passes, and a stored time in the future gives a negative
        // gap and also passes. Example: entered 3 hours ago gives a gap of 10,800,000 ms, under
        // 86,400,000, so there is no post.
        if (interval > 0 && interval < DateUtils.DAY_IN_MILLIS) {
            LOG.debug("Shouldn't remind because of min clean interval of the last entered BigFiles.");
            return false;
        }

        return true;
    }

    @Override
    public final int getNotificationId() {
        return 230308;
    }

    @Override
    public final String getContentType() {
        return "BigFiles";
    }

    @Override
    public final NotificationInfo buildNotificationInfo() {
        Context context = this.context;
        // The title string goes through Html.fromHtml, so markup in the resource is rendered.
        NotificationInfo input = new NotificationInfo(Html.fromHtml(
                context.getResources().getString(R.string.notification_title_big_files)),
                context.getString(R.string.notification_desc_big_files));
        input.actionText = context.getString(R.string.btn_notification_clean);

        input.iconResId = R.drawable.keep_img_notification_big_files_logo;
        // small notification icon
        input.smallIconResId = 2131230729;
        input.feature = "big_files";

        return input;
    }

    @Override
    public final boolean isEnabled() {
        return CleanReminderHelper.isReminderEnabled(context);
    }

    @Override
    public final long getLastRemindTime() {
        SharedPreferences sp = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        // 0 when never posted, which passes the interval test on the first check.
        return sp != null ? sp.getLong("last_remind_big_files_time", 0L) : 0;
    }

    @Override
    public final void saveLastRemindTime(long time) {
        SharedPreferences.Editor editor = null;
        SharedPreferences sp = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        if (sp != null) {
            editor = sp.edit();
        }
        if (editor != null) {
            editor.putLong("last_remind_big_files_time", time);
            editor.apply();
        }
    }
}
