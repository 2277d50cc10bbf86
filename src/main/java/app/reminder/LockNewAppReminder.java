package app.reminder;

import android.content.Context;
import android.content.SharedPreferences;

import app.notification.NotificationInfo;
import applockmodel.AppInfo;
import battery.clean.master.antivirus.ora.R;

/**
 * Posted by AppChangeMonitor for a just-installed app while app lock is set up and "Offer to lock
 * new apps" is on; the tap opens app lock, whose list offers the app to lock.
 */
public final class LockNewAppReminder extends BaseReminder {

    public final String packageName;

    public LockNewAppReminder(Context context, String packageName) {
        super(context, false);
        this.packageName = packageName;
    }

    @Override
    public final int getNotificationId() {
        return 180907;
    }

    @Override
    public final String getContentType() {
        return "LockNewApp";
    }

    @Override
    public final NotificationInfo buildNotificationInfo() {
        AppInfo app = new AppInfo(packageName);
        app.loadLabel(context);
        NotificationInfo input = new NotificationInfo(
                context.getString(R.string.notification_title_lock_new_app, app.label == null ? packageName : app.label),
                context.getString(R.string.notification_desc_lock_new_app));
        input.actionText = context.getString(R.string.btn_notification_lock);
        input.iconResId = R.drawable.ic_vector_lock;
        input.smallIconResId = R.drawable.ic_vector_lock;
        input.feature = "app_lock";
        return input;
    }

    @Override
    public final boolean isEnabled() {
        SharedPreferences sp = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        return sp.getBoolean("inited", false) && sp.getBoolean("lock_new_apps_hint_enabled", true);
    }
}
