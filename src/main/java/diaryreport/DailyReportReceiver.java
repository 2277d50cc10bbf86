package diaryreport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.cysarel.CysaRelHelper;
import app.reminder.CysaRelReminder;

/** The daily report alarm: posts the app diary reminder and schedules the next day's report. */
public final class DailyReportReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        new CysaRelReminder(context, true).checkAndNotify();
        if (CysaRelHelper.isEnabled(context)) {
            CysaRelReportController.getInstance(context).scheduleDailyReport();
        }
    }
}
