/*
 * Adds time-based throttling to BaseReminder. shouldRemind also requires a configured delay since
 * install and a per-type interval since the subclass's stored last-post time. postNotification
 * records the current time after each successful post.
 */
package app.reminder;

import android.content.Context;

import remoteconfig.AntivirusConfig;
import app.main.AppPrefs;

public abstract class IntervalReminder extends BaseReminder {

    public IntervalReminder(Context context, boolean cancelExisting) {
        super(context, cancelExisting);
    }

    public abstract long getLastRemindTime();
    public abstract void saveLastRemindTime(long time);

    public long getRemindInterval() {
        return AntivirusConfig.getInstance().getLong(24 * 60 * 60 * 1000, "NotificationRemindIntervalOfEachType");
    }

    @Override
    public boolean shouldRemind() {
        if(!isEnabled()) {
            return false;
        }

        final long now = System.currentTimeMillis();
        long installTime = AppPrefs.getInstallTime(context);
        long firstRemindInterval = AntivirusConfig.getInstance().getLong(5 * 60 * 1000, "FirstNotifyIntervalSinceInstall");
        if (now - installTime < firstRemindInterval) {
            return false;
        }

        long interval = getRemindInterval();
        // A zero or negative interval disables the reminder, and a last time later than now counts
        // as due. Example: with an interval of 86,400,000, a last post at 1,000 and now at
        // 86,401,001, the gap is 86,400,001, so it posts.
        return interval > 0 && (now < getLastRemindTime() || now - getLastRemindTime() > interval);
    }

    /**
     * Final, so saving the time always follows a successful post.
     */
    @Override
    public final boolean postNotification() {
        boolean result = super.postNotification();
        if (result) {
            saveLastRemindTime(System.currentTimeMillis());
        }
        return result;
    }
}
