/*
 * Shows the app diary settings as a two-item ThinkList built by refreshSettings. Item 1 is a
 * toggle whose state comes from CysaRelHelper.isEnabled. Item 2 is a value row showing the stored
 * report time. Turning the toggle writes the enabled flag and then schedules or cancels the daily
 * report through CysaRelReportController. The nested dialog offers 24 hourly times, tracks the
 * clicked one and hands it to DailyReportTimeListener on OK.
 */
package ora.lib.appdiary.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import app.callback.TaggedClickListener;
import app.callbacks.CallbackWrapper;
import app.cysarel.CysaRelHelper;
import battery.clean.master.antivirus.ora.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.thinklist.ThinkItemAdapter;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleThinkItem;
import com.welvelix.common.ui.thinklist.ValueThinkItem;
import com.welvelix.common.ui.view.TitleBar;
import cysarel.ui.DailyReportTimeListener;
import diaryreport.CysaRelReportController;
import mvp.BaseMvpActivity;

/** App diary settings: item 1 turns the diary (and its daily report) on or off, item 2 picks the report time. */
public class AppDiarySettingsActivity extends BaseMvpActivity {
    public static final int REQUEST_CODE = 0;

    public final ToggleThinkItem.ToggleButtonClickListener toggleListener = new ToggleThinkItem.ToggleButtonClickListener() {
        @Override
        public boolean onToggleClick(int id, boolean isOn) {
            // Always returns true, accepting every click on the toggle.
            return true;
        }

        @Override
        public void onToggleChanged(int id, boolean isOn) {
            // apply() writes the flag in the background; the report is scheduled or cancelled
            // right after without waiting for the write.
            getSharedPreferences("app_diary", Context.MODE_PRIVATE).edit().putBoolean("enabled", isOn).apply();
            CysaRelReportController controller = CysaRelReportController.getInstance(AppDiarySettingsActivity.this);
            if (isOn) {
                controller.scheduleDailyReport();
            } else {
                controller.cancelDailyReport();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_diary_settings);
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.e(com.ironsource.sdk.mediation.R.string.settings);
        configure.g(new TaggedClickListener(this, 5));
        configure.a();
        refreshSettings();
    }

    public final void refreshSettings() {
        ArrayList items = new ArrayList<>();
        // Ids 1 and 2 name the toggle and the time row; toggleListener receives the toggle's id.
        ToggleThinkItem enableItem = new ToggleThinkItem(getString(R.string.enable_app_diary), this, CysaRelHelper.isEnabled(this), 1);
        enableItem.setToggleButtonClickListener(toggleListener);
        items.add(enableItem);
        ValueThinkItem timeItem = new ValueThinkItem(this, 2, getString(R.string.daily_report_time));
        timeItem.setValue(CysaRelReportController.getReportTime(this));
        timeItem.setThinkItemClickListener(new CallbackWrapper(this, 0));
        items.add(timeItem);
        ((ThinkList) findViewById(R.id.tl_main)).setAdapter(new ThinkItemAdapter(items));
    }

    /** Report times 00:00 to 23:00; OK saves the chosen one through DailyReportTimeListener. */
    public static class ChooseDailyReportTimeDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<AppDiarySettingsActivity> {
        public static final int REQUEST_CODE = 0;

        public static final class TimeOptionList extends ArrayList<String> {
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            TimeOptionList options = new TimeOptionList();
            String current = CysaRelReportController.getReportTime(requireContext());
            // A one-element array so the item-click lambda can change the choice that
            // DailyReportTimeListener reads later. It starts at 0, meaning 00:00, when no option
            // matches the stored time.
            int[] selected = {0};
            ArrayList<ThinkDialogFragment.ListItem> items = new ArrayList<>();
            for (int hour = 0; hour < 24; hour++) {
                // Locale.US gives ASCII digits on any device, so hour 7 becomes 07:00; this is the
                // form compared with the stored time below.
                String label = String.format(java.util.Locale.US, "%02d:00", hour);
                options.add(label);
                ThinkDialogFragment.ListItem item = new ThinkDialogFragment.ListItem(label);
                // An exact string match: a stored time that is null or not one of these labels
                // checks no item.
                item.checked = label.equals(current);
                if (item.checked) {
                    selected[0] = hour;
                }
                items.add(item);
            }
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.daily_report_time);
            builder.items = items;
            // which is the item position, equal to its hour, because the items were added in hour
            // order 0 to 23.
            builder.onItemClickListener = (dialog, which) -> selected[0] = which;
            // options and selected are passed as references, so the listener sees the latest click
            // when OK is pressed.
            builder.setPositiveButton(com.ironsource.sdk.mediation.R.string.ok, new DailyReportTimeListener(this, options, selected));
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
            return builder.create();
        }
    }
}
