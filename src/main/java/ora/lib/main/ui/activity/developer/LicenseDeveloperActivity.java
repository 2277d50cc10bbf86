/*
 * Builds a small developer screen for the license feature. It reuses the developer layout and
 * list, and makes one row per title, all sharing a single click listener.
 */
package ora.lib.main.ui.activity.developer;

import android.os.Bundle;

import battery.clean.master.antivirus.ora.R;

import app.callbacks.CallbackAdapter2;
import app.listeners.ActivityClickListener;

import com.welvelix.common.ui.thinklist.ThinkItem;
import com.welvelix.common.ui.thinklist.ThinkItemAdapter;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ValueThinkItem;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

import mvp.BaseMvpActivity;

import ui.view.ActivityView;

/** License developer screen: clear the stored license (1), open the one-sale (2) and Christmas sale (3) screens. */
public class LicenseDeveloperActivity extends BaseMvpActivity<ActivityView> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer);
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle("License");
        configure.setOnBackClickListener(new ActivityClickListener(this, 7));
        configure.apply();
        // One listener handles all three rows; it distinguishes them by item id.
        CallbackAdapter2 listener = new CallbackAdapter2(this);
        String[] titles = {"Clear license info", "Suggest one sale", "Christmas sale"};
        ArrayList<ThinkItem> items = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // Ids start at 1, so the titles map to 1, 2 and 3 in array order; for example,
            // "Christmas sale" is at index 2 and gets id 3.
            ValueThinkItem item = new ValueThinkItem(this, i + 1, titles[i]);
            item.setThinkItemClickListener(listener);
            items.add(item);
        }
        ((ThinkList) findViewById(R.id.tl_main)).setAdapter(new ThinkItemAdapter(items));
    }
}
