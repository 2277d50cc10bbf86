/*
 * Developer screen with a single "Reset" entry in a ThinkList, whose clicks go to a shared
 * MultiListener.
 */
package ora.lib.applock.ui.activity;

import android.os.Bundle;

import battery.clean.master.antivirus.ora.R;

import app.callbacks.MultiListener;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

import com.welvelix.common.ui.thinklist.ThinkItem;
import com.welvelix.common.ui.thinklist.ThinkItemAdapter;
import com.welvelix.common.ui.thinklist.ValueThinkItem;

public class AppLockDeveloperActivity extends BaseAppLockActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Built once per activity instance and attached to each list item created in onCreate.
     */
    public final MultiListener itemClickListener = new MultiListener(this);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_applock_developer);
        TitleBar.Configure configure = ((TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.title_app_lock);
        configure.setBackClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 6));
        configure.apply();
        ArrayList arrayList = new ArrayList();
        // The item's id 1 is how the click listener tells this entry apart.
        ThinkItem item = new ValueThinkItem(this, 1, "Reset");
        item.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(item);
        ThinkItemAdapter thinkItemAdapter = new ThinkItemAdapter(arrayList);
        ((ThinkList) findViewById(R.id.tl_main)).setAdapter(thinkItemAdapter);
    }
}
