/*
 * Builds a two-row list: a break-in alert toggle and a value row for the allowed wrong-entry
 * count. The toggle's initial state is read straight from the "app_lock" preferences, while its
 * changes are saved through LockSettings. The nested dialog writes the chosen count into the same
 * preferences and updates the value row of the activity it is attached to.
 */
package ora.lib.applock.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import com.welvelix.common.ui.thinklist.ThinkItem;
import com.welvelix.common.ui.thinklist.ThinkItemAdapter;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleThinkItem;
import com.welvelix.common.ui.thinklist.ValueThinkItem;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

import app.callbacks.CallbackAdapter;
import battery.clean.master.antivirus.ora.R;
import lockconfig.LockSettings;
import ora.lib.applock.business.lockingscreen.LockingScreenController;

/**
 * Break-in alert settings: the switch that makes wrong attempts take a photo, and how many wrong
 * entries are allowed first (item 201, merged listener CallbackAdapter case 4).
 */
public class BreakInAlertSettingActivity extends AppCompatActivity {
    /**
     * Preference key in the "app_lock" file; the dialog stores the count itself, 1 to 5.
     */
    public static final String KEY_ENTRIES_ALLOWED = "break_in_alert_entries_allowed";
    /**
     * Kept as a field so the dialog can refresh the shown count after a pick without rebuilding
     * the list.
     */
    public ValueThinkItem entriesAllowedItem;

    /** Picks the number of wrong entries (1 to 5) allowed before a photo is taken. */
    public static class ChooseEntriesAllowedCountDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<BreakInAlertSettingActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            String[] counts = {"1", "2", "3", "4", "5"};
            // The stored count picks the checked row: a count of 3 checks index 2.
            int current = LockingScreenController.getAllowedWrongAttempts(requireContext());
            return new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.item_text_break_in_entries_allowed)
                    .setSingleChoiceItems(counts, current - 1, (dialog, which) -> {
                        // which is the 0-based row, so which + 1 is the count, e.g. row 0 stores
                        // 1; apply writes without blocking the click.
                        requireContext().getSharedPreferences("app_lock", Context.MODE_PRIVATE).edit().putInt(KEY_ENTRIES_ALLOWED, which + 1).apply();
                        // getActivity is null once the fragment is detached; the instanceof check
                        // covers that as well as any other host.
                        if (getActivity() instanceof BreakInAlertSettingActivity) {
                            ((BreakInAlertSettingActivity) getActivity()).entriesAllowedItem.setValue(counts[which]);
                        }
                        // Allowing state loss avoids an exception when the click lands after the
                        // activity saved its state.
                        dismissAllowingStateLoss();
                    })
                    .create();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applock_developer);
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.title_break_in_alerts);
        configure.setBackClickListener(v -> finish());
        configure.apply();
        ToggleThinkItem item = new ToggleThinkItem(getString(R.string.item_text_applock_break_in_alert), this,
                getSharedPreferences("app_lock", Context.MODE_PRIVATE).getBoolean("break_in_alert_enabled", false), 1);
        item.setComment(getString(R.string.item_comment_applock_break_in_alert));
        item.setToggleButtonClickListener(new ToggleThinkItem.ToggleButtonClickListener() {
            @Override
            public boolean onToggleClick(int id, boolean isOn) {
                return true;
            }

            @Override
            public void b(int id, boolean isOn) {
                LockSettings.getInstance(BreakInAlertSettingActivity.this).setBreakInAlertEnabled(isOn);
            }
        });
        ArrayList<ThinkItem> items = new ArrayList<>();
        items.add(item);
        entriesAllowedItem = new ValueThinkItem(this, 201, getString(R.string.item_text_break_in_entries_allowed));
        // Shows the same stored count the dialog preselects from.
        entriesAllowedItem.setValue(String.valueOf(LockingScreenController.getAllowedWrongAttempts(this)));
        entriesAllowedItem.setThinkItemClickListener(new CallbackAdapter(this, 4));
        items.add(entriesAllowedItem);
        ((ThinkList) findViewById(R.id.tl_main)).setAdapter(new ThinkItemAdapter(items));
    }
}
