/*
 * Lazily created singleton that owns one alarm for the daily diary report. nextReportTime turns
 * the stored "HH:mm" text into the next matching moment after now. scheduleDailyReport sets a
 * wake-up alarm for that moment, and cancelDailyReport removes it. Both use an identical
 * PendingIntent, so a new schedule replaces the existing alarm instead of adding one.
 * DailyReportReceiver calls scheduleDailyReport again after each alarm fires, giving a chain of
 * one-shot alarms rather than a repeating one.
 */
package diaryreport;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

/** Schedules the app diary's daily report alarm at the time kept in prefs "app_diary" ("HH:mm", default 21:00). */
public final class CysaRelReportController {
    @SuppressLint("StaticFieldLeak")
    private static volatile CysaRelReportController instance;
    public final Context context;

    private CysaRelReportController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CysaRelReportController getInstance(Context context) {
        if (instance == null) {
            synchronized (CysaRelReportController.class) {
                if (instance == null) {
                    instance = new CysaRelReportController(context);
                }
            }
        }
        return instance;
    }

    private PendingIntent reportIntent() {
        // The same request code and target each time make PendingIntent match the existing one,
        // and FLAG_UPDATE_CURRENT refreshes it in place.
        return PendingIntent.getBroadcast(context, 190307, new Intent(context, DailyReportReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static String getReportTime(Context context) {
        return context.getSharedPreferences("app_diary", Context.MODE_PRIVATE).getString("daily_report_time", "21:00");
    }

    public long nextReportTime(long now) {
        // Expects "HH:mm". Text without a colon, or with a part that is not a number, throws at
        // the array index or at parseInt.
        String[] parts = getReportTime(context).split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Example: at 21:30 with a report time of 21:00, today's 21:00 is not after now, so a day
        // is added. A now of exactly 21:00:00.000 also moves to tomorrow.
        if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    public void scheduleDailyReport() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long time = nextReportTime(System.currentTimeMillis());
        // From API 31, exact alarms need the user's permission. Without it an inexact alarm is set
        // for the same time instead, and it may fire later.
        if (Build.VERSION.SDK_INT < 31 || alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, reportIntent());
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, reportIntent());
        }
    }

    public void cancelDailyReport() {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(reportIntent());
    }
}
