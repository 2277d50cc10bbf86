/*
 * Applies the daily report time picked in the settings dialog. It stores the chosen label,
 * reschedules the report if the feature is enabled, and refreshes the settings screen. The
 * selection is read from a one-element int array passed in at construction, so that index must
 * hold the user's choice before this click arrives.
 */
package cysarel.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.List;

import app.cysarel.CysaRelHelper;
import diaryreport.CysaRelReportController;
import ora.lib.appdiary.ui.activity.AppDiarySettingsActivity;

public final class DailyReportTimeListener implements DialogInterface.OnClickListener {
    public final AppDiarySettingsActivity.ChooseDailyReportTimeDialogFragment fragment;
    public final List timeOptions;
    /**
     * This is a one-element holder. index[0] must be a valid position in timeOptions, or get
     * throws IndexOutOfBoundsException.
     */
    public final int[] selectedIndex;
    
    public DailyReportTimeListener(AppDiarySettingsActivity.ChooseDailyReportTimeDialogFragment fragment,
                                   AppDiarySettingsActivity.ChooseDailyReportTimeDialogFragment.TimeOptionList list, int[] index) {
        this.fragment = fragment;
        this.timeOptions = list;
        this.selectedIndex = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppDiarySettingsActivity.ChooseDailyReportTimeDialogFragment fragment = this.fragment;
        int i = AppDiarySettingsActivity.ChooseDailyReportTimeDialogFragment.REQUEST_CODE;
        Context context = fragment.getActivity();
        int[] index = this.selectedIndex;
        // The option's label text itself is stored, so index 2 stores the third label string.
        String label = (String) this.timeOptions.get(index[0]);
        SharedPreferences prefs = context.getSharedPreferences("app_diary", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        if (prefs == null) {
            editor = null;
        } else {
            editor = prefs.edit();
        }
        if (editor != null) {
            editor.putString("daily_report_time", label);
            editor.apply();
        }
        // Reschedule the daily report with the newly chosen time.
        if (CysaRelHelper.isEnabled(fragment.getActivity())) {
            CysaRelReportController scheduler = CysaRelReportController.getInstance(fragment.getActivity());
            // The schedule is cancelled before scheduling again, so a report at the old time is
            // not left in place next to the new one.
            scheduler.cancelDailyReport();
            scheduler.scheduleDailyReport();
        }
        AppDiarySettingsActivity activity = (AppDiarySettingsActivity) fragment.getActivity();
        int j = AppDiarySettingsActivity.REQUEST_CODE;
        // The hosting activity is cast to AppDiarySettingsActivity and refreshed after the new
        // time is saved.
        activity.refreshSettings();
    }
}
