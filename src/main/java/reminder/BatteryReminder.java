package reminder;

import android.content.Context;

import app.reminder.BatteryInfoReminder;

/** Posts the battery reminder for a battery state: 1 fully charged, 2 low. */
public final class BatteryReminder {
    public final Context context;

    private BatteryReminder(Context context) {
        this.context = context.getApplicationContext();
    }

    public static BatteryReminder getInstance(Context context) {
        return new BatteryReminder(context);
    }

    public void show(int batteryState) {
        new BatteryInfoReminder(context, batteryState).checkAndNotify();
    }
}
