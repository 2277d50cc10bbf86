/*
 * Suggests a network traffic check, rate limited through IntervalReminder and skipped when a
 * traffic scan was recorded within the last day. Its enable flag comes from remote config, with a
 * stored user preference taking precedence. Its last-post time lives in the notification_reminder
 * preferences.
 */
package app.reminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.format.DateUtils;

import remoteconfig.AntivirusConfig;
import app.notification.NotificationInfo;
import battery.clean.master.antivirus.ora.R;

public final class NetworkTrafficReminder extends IntervalReminder {

    /**
     * nowFromReceiver is passed on as cancelExisting.
     */
    public NetworkTrafficReminder(Context context, boolean nowFromReceiver) {
        super(context, nowFromReceiver);
    }

    @Override
    public final boolean shouldRemind(){
        if (!super.shouldRemind()) {
            return false;
        }

        long lastScanTime = 0;
        long now = System.currentTimeMillis();
        SharedPreferences sp = context.getSharedPreferences("network_traffic", Context.MODE_PRIVATE);
        if (sp != null) {
            lastScanTime = sp.getLong("last_network_traffic_scan_time", 0);
        }
        long interval = now - lastScanTime;
        // Blocks only when the last scan is between zero and one day old; with no recorded scan
        // the gap equals now and passes. Example: a scan 30 hours ago gives a gap of 108,000,000
        // ms, which exceeds 86,400,000, so the reminder may post.
        if (interval > 0 && interval < DateUtils.DAY_IN_MILLIS) {
            return false;
        }

        return true;
    }

    @Override
    public final int getNotificationId() {
        return 230406;
    }

    @Override
    public final String getContentType() {
        return "NetworkTraffic";
    }

    @Override
    public final NotificationInfo buildNotificationInfo() {
        Context context = this.context;
        // The title resource goes through Html.fromHtml, so its markup is rendered; the
        // description is plain text.
        NotificationInfo input = new NotificationInfo(
                Html.fromHtml(context.getResources().getString(R.string.notification_title_network_traffic)),
                context.getString(R.string.notification_desc_network_traffic));
        input.actionText = context.getString(R.string.btn_notification_check);

        input.iconResId = R.drawable.keep_img_notification_network_traffic_logo;
        // small notification icon
        input.smallIconResId = 2131230737;
        input.feature = "network_traffic";

        return input;
    }

    @Override
    public final boolean isEnabled() {
        final String group = "notify";
        final String key = "IsNetworkTrafficNotificationEnabled";
        boolean enabledDefault = AntivirusConfig.getInstance().getBoolean(group, key, false);

        SharedPreferences sp = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        // Once remind_network_traffic_enabled has been written, it overrides the remote-config
        // default in either direction.
        return sp != null ? sp.getBoolean("remind_network_traffic_enabled", enabledDefault) : enabledDefault;
    }

    @Override
    public final long getLastRemindTime() {
        SharedPreferences sp = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        // 0 when never posted, so the first interval test passes.
        return sp != null ? sp.getLong("last_remind_network_traffic", 0L) : 0;
    }

    @Override
    public final void saveLastRemindTime(long time) {
        SharedPreferences.Editor editor = null;
        SharedPreferences sp = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        if (sp != null) {
            editor = sp.edit();
        }
        if (editor != null) {
            editor.putLong("last_remind_network_traffic", time);
            // apply updates the in-memory value at once and writes to disk in the background.
            editor.apply();
        }
    }
}
