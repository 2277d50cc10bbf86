/*
 * Shows recent-app usage in two tabs, launch counts and screen time, bound to
 * RecentAppMainPresenter. The screen swaps between a "grant usage" panel and the tab content
 * depending on FeatureGate.isFeature8Enabled, checking once in onCreate and again when a matching
 * activity result returns. Closing the screen may first show an interstitial ad. Each fresh start
 * also records the entry time in the "recent_app" preferences.
 */
package ora.lib.recentapp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import app.callback.TaggedClickListener;
import app.callbacks.CallbackAdapter2;
import app.common.util.FormatHelper;
import app.main.FeatureGate;
import app.scan.ScanContextHolder;
import app.scan.ScanViewModel;

import mvp.BaseMvpActivity;

import battery.clean.master.antivirus.ora.R;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welvelix.common.ui.view.TitleBar;
import com.vungle.ads.p0_2;

import androidx.core.util.Pair;

import java.util.Arrays;
import java.util.List;

import ora.lib.recentapp.ui.presenter.RecentAppMainPresenter;

import permission.PermissionAware;

import mvp.BindPresenter;

import app.brinelia.RecentAppLaunchFragment;
import app.brinelia.RecentAppFragment;
import recentpages.TabPagerAdapter;

@BindPresenter(RecentAppMainPresenter.class)
public class RecentAppMainActivity extends BaseMvpActivity<ScanViewModel> implements ScanContextHolder, PermissionAware
{
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void finish()
    {
        // With the gate off the screen closes at once. With it on, an interstitial for placement
        // "I_TR_RecentApps" is shown first, and both onComplete and onFailed call finishActivity,
        // so a failed ad still closes the screen.
        if(!FeatureGate.isFeature8Enabled(this)) {
            finishActivity();
        }
        else {
            FormatHelper.showInterstitialAd(this, "I_TR_RecentApps", new FormatHelper.InterstitialListener() {
                @Override
                public final void onComplete()
                {
                    int defaultValue = RecentAppMainActivity.DEFAULT_VALUE;
                    RecentAppMainActivity.this.finishActivity();
                }

                @Override
                public final void onFailed(Activity activity)
                {
                    int defaultValue = RecentAppMainActivity.DEFAULT_VALUE;
                    RecentAppMainActivity.this.finishActivity();
                }
            });
        }
    }

    @Override
    public final void onActivityResult(int i, int i2, @Nullable Intent intent)
    {
        super.onActivityResult(i, i2, intent);

        // Only request code 273 is handled, and only when the gate is now on, so content appears
        // right after access is granted; if the gate is still off, the grant panel set earlier
        // stays visible.
        if (i == 273 && FeatureGate.isFeature8Enabled(this)) {
            updateContentVisibility();
        }
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_recent_app_main);
        TitleBar.Configure configure = ((TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).getConfigure();
        configure.e(R.string.title_recent_apps);
        configure.g(new p0_2(this, 11));
        configure.a();
        findViewById(R.id.btn_grant).setOnClickListener(new TaggedClickListener(this, 10));
        // The order of this list fixes the tab index: position 0 is launches and position 1 is
        // screen time.
        List asList = Arrays.asList(new Pair[]{new Pair(R.string.title_launches, new RecentAppLaunchFragment()), new Pair(R.string.title_screen_time, new RecentAppFragment())});
        ViewPager2 viewPager2 = findViewById(R.id.vp_content);
        viewPager2.setAdapter(new TabPagerAdapter(this, asList));
        TabLayout tabLayout = findViewById(R.id.tl_tabs);
        // The mediator reads tab titles from the same list the pager adapter uses, so each title
        // matches its page by index.
        new TabLayoutMediator(tabLayout, viewPager2, new CallbackAdapter2(asList)).attach();
        // Called before any data arrives, so a user without access sees the grant panel from the
        // first frame.
        updateContentVisibility();
        // The bundle is null only on a fresh start, not on re-creation after a configuration
        // change, so a rotation does not overwrite last_entered_time.
        if (bundle == null) {
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences sharedPreferences = getSharedPreferences("recent_app", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
            if (edit != null) {
                edit.putLong("last_entered_time", currentTimeMillis);
                edit.apply();
            }
        }
    }

    /**
     * Exactly one of the two views is shown: 8 is View.GONE and 0 is View.VISIBLE, so when the
     * gate is on the grant panel hides and ll_content shows.
     */
    public final void updateContentVisibility()
    {
        boolean isGranted = FeatureGate.isFeature8Enabled(this);
        findViewById(R.id.v_grant_usage).setVisibility(isGranted ? 8 : 0);
        findViewById(com.ironsource.sdk.mediation.R.id.ll_content).setVisibility(!isGranted ? 8 : 0);
    }
}
