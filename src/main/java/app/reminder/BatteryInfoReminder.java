/*
 * Posts a battery status notification whose title depends on the battery state passed in, rate
 * limited through IntervalReminder with its own last-post time in the notification_reminder
 * preferences. It always cancels its previous notification before posting. It is enabled by a
 * remote-config flag that a stored user preference can override.
 */
package app.reminder;

import android.content.Context;
import android.content.SharedPreferences;

import remoteconfig.AntivirusConfig;
import app.main.AppPrefs;
import app.notification.NotificationInfo;
import battery.clean.master.antivirus.ora.R;

public final class BatteryInfoReminder extends IntervalReminder {

    /**
     * Battery state chosen by the caller; buildNotificationInfo maps 2 to the draining title and 1
     * to the charging-full title.
     */
    public final int batteryState;

    public BatteryInfoReminder(Context context, int batteryState) {
        super(context, true);

        this.batteryState = batteryState;
    }

    @Override
    public final boolean shouldRemind() {
        if (!super.shouldRemind()) {
            return false;
        }

        // On top of the inherited checks, a fixed five-minute floor after install applies even if
        // remote config lowers FirstNotifyIntervalSinceInstall.
        long localInstallTime = AppPrefs.getInstallTime(context);
        if (System.currentTimeMillis() - localInstallTime < 5 * 60 * 1000) {
            return false;
        }
        return true;
    }

    @Override
    public final int getNotificationId() {
        return 230613;
    }

    @Override
    public final String getContentType() {
        return "BatteryInfo";
    }

    @Override
    public final NotificationInfo buildNotificationInfo() {

        Context context = this.context;
        String batteryNotificationTitle;
        switch (batteryState) {
            case 2:
                batteryNotificationTitle = context.getResources().getString(R.string.battery_info_notification_title_draining);
                break;

            case 1:
                batteryNotificationTitle = context.getResources().getString(R.string.battery_info_notification_title_charging_full);
                break;

            // Any other state returns null, which BaseReminder treats as nothing to post.
            default:
                return null;
        }
        String batteryNotificationComment = context.getResources().getString(R.string.battery_info_notification_comment_common);
        NotificationInfo input = new NotificationInfo(batteryNotificationTitle, batteryNotificationComment);
        input.actionText = context.getString(R.string.check);

        input.iconResId = R.drawable.keep_ic_notification_battery_info;
        // small notification icon
        input.smallIconResId = 2131230759;
        input.feature = "battery_info";

        return input;
    }

    @Override
    public final boolean isEnabled() {
        final String group = "notify";
        final String key = "IsBatteryNotificationEnabled";
        // The remote-config value is only the default; once remind_battery_info_enabled has been
        // stored, it takes precedence.
        boolean enabledDefault = AntivirusConfig.getInstance().getBoolean(group, key, false);

        SharedPreferences sp = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        return sp != null ? sp.getBoolean("remind_battery_info_enabled", enabledDefault) : enabledDefault;
    }

    @Override
    public final long getLastRemindTime() {
        SharedPreferences sp = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        // 0 when never posted, so the first check measures from the epoch and passes the interval
        // test.
        return sp != null ? sp.getLong("last_remind_battery_info", 0L) : 0;
    }

    @Override
    public final void saveLastRemindTime(long time) {
        SharedPreferences.Editor editor = null;
        SharedPreferences sp = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        if (sp != null) {
            editor = sp.edit();
        }
        if (editor != null) {
            editor.putLong("last_remind_battery_info", time);
            // apply writes to disk in the background, but the in-memory preferences hold the new
            // time at once, so an immediate recheck is still rate limited.
            editor.apply();
        }
    }
}
