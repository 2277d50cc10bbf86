/*
 * Lets a developer view and change the debug battery percent, stored as an int under
 * "debug_battery_percent" in the private "battery" preferences. onCreate sets up the title bar and
 * then calls refresh, which rebuilds the one-item list from the stored value, or from 20 when
 * nothing is stored. The dialog fragment below writes the picked value back and calls refresh on
 * its host activity, so the list shows the new value straight away.
 */
package ora.lib.battery.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import app.callbacks.ViewActionHandler;
import app.fragment.ClickHandler;
import battery.clean.master.antivirus.ora.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.thinklist.ThinkItemAdapter;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ValueThinkItem;
import com.welvelix.common.ui.view.TitleBar;
import mvp.BaseMvpActivity;

/** Developer screen of the battery feature: item 3 sets the debug battery percent (prefs "battery"). */
public class BatteryDeveloperActivity extends BaseMvpActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_diary_settings);
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.f("Battery");
        configure.g(new ClickHandler(this, 5));
        configure.a();
        refresh();
    }

    /**
     * Builds a new adapter from scratch each time instead of updating the existing item, which is
     * why the same method serves both the first display and the redisplay after a save.
     */
    public final void refresh() {
        ValueThinkItem percentItem = new ValueThinkItem(this, 3, "Debug battery percent");
        percentItem.setValue(String.valueOf(getSharedPreferences("battery", Context.MODE_PRIVATE).getInt("debug_battery_percent", 20)));
        percentItem.setThinkItemClickListener(new ViewActionHandler(this, 0));
        ArrayList<ValueThinkItem> items = new ArrayList<>();
        items.add(percentItem);
        ((ThinkList) findViewById(R.id.tl_main)).setAdapter(new ThinkItemAdapter(items));
    }

    /** Picks a percent 0..100 starting at argument "currentNumber" and saves it. */
    public static class BatteryLevelDialogFragment extends ThinkDialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            NumberPicker picker = new NumberPicker(requireContext());
            picker.setMinValue(0);
            picker.setMaxValue(100);
            // The caller must put "currentNumber" in the arguments, because requireArguments
            // throws when no arguments are set. NumberPicker clamps a stored value that lies
            // outside 0..100.
            picker.setValue(requireArguments().getInt("currentNumber"));
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setView(picker);
            builder.setPositiveButton(com.ironsource.sdk.mediation.R.string.ok, (dialog, which) -> {
                // apply writes to disk asynchronously, but the in-memory preferences already hold
                // the new value, so the refresh that follows reads it. The cast requires the host
                // to be a BatteryDeveloperActivity.
                requireContext().getSharedPreferences("battery", Context.MODE_PRIVATE).edit().putInt("debug_battery_percent", picker.getValue()).apply();
                ((BatteryDeveloperActivity) requireActivity()).refresh();
            });
            return builder.create();
        }
    }
}
