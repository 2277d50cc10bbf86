/*
 * Hosts the permission manager's three tabs (apps, sensitive permissions and special access) in a
 * ViewPager2 with a tab strip above it. pageChangeListener forwards pager events to the strip's
 * navigator, and TabNavigatorAdapter reads its tab count from pagerAdapter. onAppListShown and
 * onOtherListShown switch the title bar between having a search button and having no buttons.
 * Search text filters only the page-0 fragment that MainPagerAdapter keeps in currentFragment.
 * Each creation stores visit data in the "permission_manager" preferences, and finish() waits for
 * an interstitial ad to end.
 */
package ora.lib.permissionmanager.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import app.common.util.FormatHelper;
import mvp.BaseMvpActivity;
import callback.ActionCallback;
import app.callbacks.DispatchAdapter;
import permissionui.PermissionManagerAppFragment;
import permissionui.PermissionManagerLabelFragment;
import permissionui.PermissionManagerSpecialAccessFragment;
import logging.Logger2;
import permissionhost.PermissionManagerHost;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import permission.PermissionAware;
import searchaction.SearchActionListener;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;

import ora.lib.permissionmanager.ui.persenter.PermissionManagerAppPresenter;

public class PermissionManagerMainActivity extends BaseMvpActivity<PermissionManagerAppPresenter> implements PermissionManagerHost, PermissionAware {

    public static final Logger2 LOG = new Logger2("PermissionManagerMainActivity");
    public TitleBar titleBar;
    public MagicIndicator indicator;
    public ViewPager2 viewPager;
    public MainPagerAdapter pagerAdapter;
    /*
      Reacts to title bar mode changes: returning to the normal view clears the search filter,
      any mode other than view or search closes the screen.
     */
    public final TitleBar.TitleModeListener titleBarListener = new TitleBar.TitleModeListener() {
        @Override
        public final void onTitleModeChanged(TitleBar.TitleMode titleMode) {
            if (titleMode == TitleBar.TitleMode.View) {
                titleBar.setSearchText(null);
                // This can still be null if page 0 has not been created or restored yet, and in
                // that case there is nothing to reset.
                PermissionManagerAppFragment appListFragment = pagerAdapter.currentFragment;
                if (appListFragment != null) {
                    appListFragment.adapter.searchFilter.filter(null);
                }
            } else if (titleMode == TitleBar.TitleMode.Search) {
                LOG.debug("onTitle Mode changed to search");
            } else {
                finish();
            }
        }
    };
    /*
      Forwards the page events of the {@link ViewPager2} to the navigator of {@link #indicator}.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public final void onPageScrollStateChanged(int state) {
            IPagerNavigator navigator = indicator.getNavigator();
            if (navigator != null) {
                // The cast holds because onCreate installs a CommonNavigator. Only the
                // scroll-state path also requires that navigator to have an adapter.
                CommonNavigator tabNavigator = (CommonNavigator) navigator;
                if (tabNavigator.getAdapter() != null) {
                    tabNavigator.onPageScrollStateChanged(state);
                }
            }
        }

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            IPagerNavigator navigator = indicator.getNavigator();
            if (navigator != null) {
                ((CommonNavigator) navigator).onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public final void onPageSelected(int position) {
            IPagerNavigator navigator = indicator.getNavigator();
            if (navigator != null) {
                ((CommonNavigator) navigator).onPageSelected(position);
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissionmanager_main);
        TitleBar titleBar = this.titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.f(getString(R.string.title_permission_manager));
        configure.g(new ActionCallback(this, 13));
        configure.a();
        viewPager = findViewById(R.id.vp_content);
        MainPagerAdapter adapter = new MainPagerAdapter(this);
        // On recreation the pager restores page 0 without calling createFragment, so it is found
        // by its tag; otherwise this stays null until the pager creates the page at position 0.
        Fragment restoredAppFragment = getSupportFragmentManager().findFragmentByTag("f0");
        // A null or non-matching fragment fails the instanceof test, which leaves currentFragment
        // null.
        adapter.currentFragment = restoredAppFragment instanceof PermissionManagerAppFragment
                ? (PermissionManagerAppFragment) restoredAppFragment : null;
        this.pagerAdapter = adapter;
        viewPager.setAdapter(adapter);
        // The callback is registered here and removed in onDestroy.
        viewPager.registerOnPageChangeCallback(pageChangeListener);
        // The title order must match the createFragment positions 0, 1 and 2, since tab views look
        // up their titles by position and the tab count comes from the pager's count of 3.
        ArrayList<String> tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.apps));
        tabTitles.add(getString(R.string.title_sensitive_permissions));
        tabTitles.add(getString(R.string.text_permission_manager_special_access));
        this.indicator = findViewById(R.id.tl_tabs);
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(false);
        navigator.setAdapter(new TabNavigatorAdapter(this, tabTitles));
        this.indicator.setNavigator(navigator);
        // The entered flag is written only on a fresh start, not when the activity is recreated
        // from saved state.
        if (savedInstanceState == null) {
            SharedPreferences preference = getSharedPreferences("permission_manager", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = (preference == null ? null : preference.edit());
            if (editor != null) {
                editor.putBoolean("has_entered_permission_manager", true);
                editor.apply();
            }
        }
        // The last entry time is rewritten on every onCreate, recreations included.
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences preference = getSharedPreferences("permission_manager", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = (preference == null ? null : preference.edit());
        if (editor != null) {
            editor.putLong("permission_manager_last_entry_time", currentTimeMillis);
            editor.apply();
        }
    }

    @Override
    public final void onDestroy() {
        // The callback is removed before super.onDestroy so the pager holds no reference to this
        // activity's listener afterwards.
        viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        if (titleBar.getTitleMode() == TitleBar.TitleMode.Search) {
            titleBar.f(TitleBar.TitleMode.View);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void finish() {
        FormatHelper.showInterstitialAd(this,
                "I_PermissionManager",
                new FormatHelper.InterstitialListener() {
                    @Override
                    public final void onComplete() {
                        PermissionManagerMainActivity.this.performFinish();
                    }

                    @Override
                    public final void onFailed(Activity activity) {
                        PermissionManagerMainActivity.this.performFinish();
                    }
                });
    }

    @Override
    public final void onOtherListShown() {
        ArrayList<TitleBar.ButtonItem> configure = new ArrayList<>();
        TitleBar.Configure titleConfigure = titleBar.getConfigure();
        titleConfigure.this$0.buttonItems = configure;
        titleConfigure.a();
        titleBar.f(TitleBar.TitleMode.View);
    }

    @Override
    public final void onAppListShown() {
        ArrayList<TitleBar.ButtonItem> items = new ArrayList<>();
        TitleBar.ButtonItem search = new TitleBar.ButtonItem(new TitleBar.IconRes(R.drawable.th_ic_vector_search),
                new TitleBar.TextRes(R.string.search), new DispatchAdapter(this, 9));
        items.add(search);
        TitleBar.Configure config = titleBar.getConfigure();
        TitleBar titleBar = config.this$0;
        titleBar.buttonItems = items;
        titleBar.searchListener = new TitleBar.SearchListener() {
            @Override
            public final void onSearch() {
            }

            @Override
            public final void onSearchTextChanged(String text) {
                androidx.recyclerview.widget.f_2.e("onSearchTextChanged: ", text, LOG);
                PermissionManagerAppFragment fragment = pagerAdapter.currentFragment;
                if (fragment != null) {
                    fragment.adapter.searchFilter.filter(text);
                }
            }
        };
        titleBar.searchBackListener = new SearchActionListener(this, 11);
        titleBar.titleModeListener = titleBarListener;
        config.a();
    }

    public static final class MainPagerAdapter extends FragmentStateAdapter {

        /**
         * This holds the last PermissionManagerAppFragment created at position 0. The default case never sets
         * it, so search only reaches the page 0 fragment.
         */
        public PermissionManagerAppFragment currentFragment;

        @Override
        public final @NonNull
        Fragment createFragment(int position) {
            Fragment fragment;
            switch (position) {
                case 0: {
                    fragment = new PermissionManagerAppFragment();
                    // This is overwritten whenever page 0 is created again, for example after the
                    // state adapter discards and rebuilds it, so search always targets the newest
                    // instance.
                    currentFragment = (PermissionManagerAppFragment) fragment;
                    break;
                }
                case 1: {
                    fragment = new PermissionManagerLabelFragment();
                    break;
                }
                case 2: {
                    fragment = new PermissionManagerSpecialAccessFragment();
                    break;
                }
                default: {
                    fragment = new PermissionManagerAppFragment();
                    break;
                }
            }
            return fragment;
        }

        @Override
        public final int getItemCount() {
            // This must equal the number of tab titles built in onCreate, because the tab views
            // index that list by position.
            return 3;
        }

        public MainPagerAdapter(FragmentActivity activity) {
            super(activity);
        }
    }

    /**
     * Both selection callbacks do nothing. Subclasses supply only the remaining
     * OnPagerTitleChangeListener methods.
     */
    public abstract static class NoOpTabListener implements CommonPagerTitleView.OnPagerTitleChangeListener {
        @Override public final void onDeselected(int index, int totalCount) {
        }

        @Override public final void onSelected(int index, int totalCount) {
        }
    }
}
