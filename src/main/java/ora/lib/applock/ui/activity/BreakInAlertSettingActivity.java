package ora.lib.applock.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welvelix.common.ui.thinklist.ThinkItem;
import com.welvelix.common.ui.thinklist.ThinkItemAdapter;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleThinkItem;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

import battery.clean.master.antivirus.ora.R;
import lockconfig.LockSettings;

/** Break-in alert settings: the switch that makes wrong attempts take a photo. */
public class BreakInAlertSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applock_developer);
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.title_break_in_alerts);
        configure.setBackClickListener(v -> finish());
        configure.apply();
        ToggleThinkItem item = new ToggleThinkItem(getString(R.string.item_text_applock_break_in_alert), this,
                getSharedPreferences("app_lock", 0).getBoolean("break_in_alert_enabled", false), 1);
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
        ((ThinkList) findViewById(R.id.tl_main)).setAdapter(new ThinkItemAdapter(items));
    }
}
