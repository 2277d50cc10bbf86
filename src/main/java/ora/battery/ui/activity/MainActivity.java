/*
 * Hosts the main screen: a navigation drawer plus a two-tab pager with Home and Toolkit pages,
 * with MainPresenter attached through @BindPresenter. onCreate sets up the drawer menu from
 * preferences, license status and remote config, then starts an update check. createTabDelegate
 * describes the tabs: layout and view IDs, colors, and the tab items. onStart recolors the tab
 * icons using tabActivityDelegate's config and selected index. Permission results are passed on to
 * the HomeFragment so it can refresh its message.
 */
package ora.battery.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.callbacks.CallbackWrapper;

import app.main.AppPrefs;
import app.main.LicenseStatusHandler;

import app.toolkit.HomeFragment;
import app.toolkit.HomeMenuItem;
import app.toolkit.ToolkitFragment;
import app.toolkit.ToolsMenuItem;

import battery.clean.master.antivirus.ora.R;

import com.google.android.material.navigation.NavigationView;
import com.welvelix.common.appupdate.UpdateController;
import com.google.android.material.tabs.TabLayout;

import remoteconfig.AntivirusConfig;

import contract.MainView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import base.BaseActivity;

import mvp.BindPresenter;

import ora.battery.ui.presenter.MainPresenter;

import logging.Logger2;

import tabs.TabActivityDelegate;

import ora.lib.main.ui.activity.developer.DeveloperActivity;

import ui.listeners.TabIconView;

import permission.PermissionAware;

@BindPresenter(MainPresenter.class)
public class MainActivity extends BaseActivity<Object> implements MainView, PermissionAware {
    public static final Logger2 LOG = new Logger2("MainActivity");
    public static final String homeTabName = "Home";
    public static final String toolkitTabName = "Toolkit";

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DrawerLayout drawerLayout = findViewById(R.id.dl_main);
        NavigationView navigationView = findViewById(R.id.nav_view);
        this.drawerLayout = drawerLayout;
        this.navigationView = navigationView;

        // A null tint list leaves the menu icons in their own drawable colors instead of applying
        // one tint to all of them.
        navigationView.setItemIconTintList(null);
        navigationView.setItemTextColor(ColorStateList.valueOf(-12497573));
        MenuItem itemById = navigationView.getMenu().findItem(R.id.item_like);
        // The "like" item title embeds the app name, formatted into the string resource.
        itemById.setTitle(getString(R.string.item_text_i_like_the_app, getString(com.ironsource.sdk.mediation.R.string.app_name)));

        // The Developer entry exists only when debug mode is on in AppPrefs. It has no ID and
        // opens DeveloperActivity through its attached intent.
        if (AppPrefs.isDebugEnabled(this)) {
            MenuItem debugItem = navigationView.getMenu().add("Developer");
            debugItem.setIcon(R.drawable.ic_vector_bug);
            debugItem.setIntent(new Intent(this, DeveloperActivity.class));
        }
        MenuItem menuItem = navigationView.getMenu().findItem(R.id.item_remove_ads);
        // Pro users see "my premium" and others see "upgrade to premium". The remote
        // "app"/"SupportLicenseUpgrade" flag, true by default, can hide the item altogether.
        menuItem.setTitle(getString(LicenseStatusHandler.isPro(this) ? R.string.my_premium : R.string.upgrade_to_premium));
        menuItem.setVisible(AntivirusConfig.getInstance().getBoolean("app", "SupportLicenseUpgrade", true));
        // Drawer item selections go to a CallbackWrapper bound to this activity.
        navigationView.setNavigationItemSelectedListener(new CallbackWrapper(this, 14));
        UpdateController.checkUpdate(this);
    }

    @Override
    public final TabActivityDelegate.TabConfigBase createTabDelegate() {
        return new TabActivityDelegate.TabConfig() {
            @Override
            public final Context getContext() {
                return MainActivity.this;
            }

            @Override
            public final int getSelectedColor() {
                // Selected tabs use the theme's primary color.
                return getResources().getColor(com.ironsource.sdk.mediation.R.color.colorPrimary, getTheme());
            }

            @Override
            public final int getLayoutResId() {
                return R.layout.activity_main;
            }

            @Override
            public final int getTabCount() {
                // Must equal the number of items built in getTabItems.
                return 2;
            }

            @Override
            public final int getDefaultTabIndex() {
                // Index 0 is the Home tab, the first item added in getTabItems.
                return 0;
            }

            @Override
            public final int getTabBackgroundColor() {
                return -1;
            }

            @Override
            public final int getViewPagerId() {
                return R.id.vp_content;
            }

            @Override
            public final int getTabLayoutId() {
                return R.id.tl_titles;
            }

            @Override
            public final List<TabActivityDelegate.TabItem> getTabItems() {
                ArrayList<TabActivityDelegate.TabItem> arrayList = new ArrayList<>(2);
                arrayList.add(new TabActivityDelegate.TabItem(MainActivity.homeTabName, new HomeMenuItem(MainActivity.this), HomeFragment.class));
                arrayList.add(new TabActivityDelegate.TabItem(MainActivity.toolkitTabName, new ToolsMenuItem(MainActivity.this), ToolkitFragment.class));
                return arrayList;
            }

            @Override
            public final int getUnselectedColor() {
                // Unselected tabs use the icon_medium color resource.
                return getResources().getColor(R.color.icon_medium, getTheme());
            }

            @Override
            public final boolean hasTabIcons() {
                return true;
            }
        };
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment fragment = null;
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            Iterator<Fragment> it = fragments.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Fragment next = it.next();
                if (next instanceof HomeFragment) {
                    fragment = next;
                    break;
                }
            }
        }
        if (fragment == null) {
            LOG.error("no EntryFragment", null);
        } else {
            ((HomeFragment) fragment).updateMessageType();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        TabActivityDelegate tabActivityDelegate = this.tabActivityDelegate;
        if (tabActivityDelegate != null) {
            for (int i = 0; i < tabActivityDelegate.tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabActivityDelegate.tabLayout.getTabAt(i);
                // A null tab ends the loop early, and any later tabs are left uncolored.
                if (tab == null) {
                    break;
                }
                // The cast expects every custom tab view to be a TabIconView; tabs without a
                // custom view are skipped.
                TabIconView iconView = (TabIconView) tab.getCustomView();
                if (iconView != null) {
                    iconView.setIconColorFilter(i == tabActivityDelegate.selectedIndex ? tabActivityDelegate.tabConfig.getSelectedColor() : tabActivityDelegate.tabConfig.getUnselectedColor());
                }
            }
            return;
        }
        // Reached only when no tab delegate exists, so onStart fails at once instead of running
        // without tabs.
        throw new IllegalStateException("Call getTabActivityDelegate() only when getTabDescriptor returns valid value!");
    }
}
