/*
 * Builds the notification settings screen: a title bar with a back handler above a one-row list,
 * whose only row leads to the toolbar notification settings.
 */
package ora.lib.main.ui.activity;

import android.os.Bundle;

import battery.clean.master.antivirus.ora.R;

import app.callback.TaggedClickListener;
import app.callbacks.CallbackAdapter;

import com.welvelix.common.ui.thinklist.ThinkItem;
import com.welvelix.common.ui.thinklist.ThinkItemAdapter;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ValueThinkItem;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

import mvp.BaseMvpActivity;

import ui.view.ActivityView;

/** Notification settings: the toolbar notification (item 99 opens its settings). */
public class NotificationSettingActivity extends BaseMvpActivity<ActivityView> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.title_notification_setting);
        configure.setOnBackClickListener(new TaggedClickListener(this, 7));
        configure.apply();

        ArrayList<ThinkItem> items = new ArrayList<>();
        // The row's id, 99, is how the shared click listener tells this row apart. The row is
        // given no value text, so it shows only its title.
        ValueThinkItem toolbarItem = new ValueThinkItem(this, 99, getString(R.string.title_toolbar));
        toolbarItem.setThinkItemClickListener(new CallbackAdapter(this, 0));
        items.add(toolbarItem);
        ((ThinkList) findViewById(R.id.tl_notification)).setAdapter(new ThinkItemAdapter(items));
    }
}
