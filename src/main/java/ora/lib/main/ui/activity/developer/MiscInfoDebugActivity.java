/*
 * Shows a fixed set of device and app facts as title–value rows on the shared developer layout.
 * Each row pairs a title with a value computed once, when the screen is created.
 */
package ora.lib.main.ui.activity.developer;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import battery.clean.master.antivirus.ora.R;

import com.vungle.ads.p0_2;
import com.welvelix.common.ui.thinklist.ThinkItem;
import com.welvelix.common.ui.thinklist.ThinkItemAdapter;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ValueThinkItem;
import com.welvelix.common.ui.view.TitleBar;

import debugconfig.AdsTestDefaults;

import java.util.ArrayList;
import java.util.Locale;

import mvp.BaseMvpActivity;

import ui.view.ActivityView;

/** Read-only device and app facts for debugging. */
public class MiscInfoDebugActivity extends BaseMvpActivity<ActivityView> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer);
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle("Misc info");
        configure.setOnBackClickListener(new p0_2(this, 9));
        configure.apply();
        SharedPreferences sp = getSharedPreferences("main", MODE_PRIVATE);
        // Each entry is a {title, value} pair; the loop below reads index 0 as the title and index
        // 1 as the value. An unset language preference is passed through String.valueOf, so it
        // shows as the text "null".
        String[][] rows = {
                {"Version", AdsTestDefaults.getVersionName(this) + " (" + AdsTestDefaults.getVersionCode(this) + ")"},
                {"Region", AdsTestDefaults.getRegionCode(this)},
                {"Language", String.valueOf(sp.getString("language", null))},
                {"Locale", Locale.getDefault().toString()},
                {"Device", Build.MANUFACTURER + " " + Build.MODEL},
                {"Android", Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")"},
                {"Android ID", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)}};
        ArrayList<ThinkItem> items = new ArrayList<>();
        for (int i = 0; i < rows.length; i++) {
            // Row ids are just array indexes starting at 0. No click listener is set, so the rows
            // are display-only.
            ValueThinkItem item = new ValueThinkItem(this, i, rows[i][0]);
            item.setValue(rows[i][1]);
            items.add(item);
        }
        ((ThinkList) findViewById(R.id.tl_main)).setAdapter(new ThinkItemAdapter(items));
    }
}
