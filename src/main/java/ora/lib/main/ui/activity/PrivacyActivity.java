/*
 * Builds the privacy screen as a list under a title bar. The policy row is always listed, and a
 * consent-options row is added only when the ads helper reports that consent handling is enabled.
 * Both rows share one click handler, which tells them apart by item id.
 */
package ora.lib.main.ui.activity;

import android.os.Bundle;

import battery.clean.master.antivirus.ora.R;

import app.callback.ActionClickListener;
import app.callbacks.ActionHandler;

import com.welvelix.common.ui.thinklist.ThinkItem;
import com.welvelix.common.ui.thinklist.ThinkItemAdapter;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ValueThinkItem;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

import mvp.BaseMvpActivity;

import ora.ads.AdsHelper;

import ui.view.ActivityView;

/** Privacy: the policy page (item 1) and, where consent applies, the consent choices (item 2). */
public class PrivacyActivity extends BaseMvpActivity<ActivityView> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.privacy_policy);
        configure.setOnBackClickListener(new ActionClickListener(this, 8));
        configure.apply();

        // A single handler instance serves every row; the item ids 1 and 2 given below are what it
        // receives to choose the action.
        ActionHandler itemClickListener = new ActionHandler(this);
        ArrayList<ThinkItem> items = new ArrayList<>();
        ValueThinkItem policyItem = new ValueThinkItem(this, 1, getString(R.string.privacy_policy));
        policyItem.setThinkItemClickListener(itemClickListener);
        items.add(policyItem);
        // This is evaluated once, when the screen is created, so a change in whether consent
        // applies shows only the next time the screen opens.
        if (AdsHelper.isUmpEnabled(this)) {
            ValueThinkItem consentItem = new ValueThinkItem(this, 2, getString(R.string.privacy_options));
            consentItem.setThinkItemClickListener(itemClickListener);
            items.add(consentItem);
        }
        ((ThinkList) findViewById(R.id.tl_privacy)).setAdapter(new ThinkItemAdapter(items));
    }
}
