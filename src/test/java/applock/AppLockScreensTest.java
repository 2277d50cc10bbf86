/*
 * Robolectric tests for the app-lock main screen, its settings switches, the offer to lock a newly
 * installed app, and the developer reset. Each test starts from the state that setUp builds: fresh
 * lock singletons, the PIN 2580, the "inited" flag set, and com.example.chat already locked.
 * Settings rows are found by id through the recursive item helper and clicked. The tests then read
 * the results back from the "app_lock" preferences, the LockManager, or Robolectric's shadow
 * notification manager. Background work is awaited with AppLockTests.waitFor.
 */
package applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.app.AppOpsManager;
import android.view.View;
import android.view.ViewGroup;

import com.welvelix.common.ui.thinklist.ThinkItem;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import applock.ui.AppLockAppListFragment;
import appmonitor.AppChangeMonitor;
import battery.clean.master.antivirus.ora.R;
import lockconfig.LockSettings;
import lockcore.PasswordStore;
import ora.lib.applock.ui.activity.AppLockDeveloperActivity;
import ora.lib.applock.ui.activity.AppLockMainActivity;
import ora.lib.applock.ui.activity.AppLockSettingsActivity;

/** The app lock's main screen (tabs, app list, permission prompt), its settings, the new-app offer and the developer reset. */
@RunWith(RobolectricTestRunner.class)
public class AppLockScreensTest {
    private Application app;

    @Before
    public void setUp() {
        // The singletons are reset before any LockManager call, so the manager built below is
        // bound to this test's Application.
        app = RuntimeEnvironment.getApplication();
        AppLockTests.resetLockState();
        // Storing a PIN and setting "inited" makes the app lock count as already set up. The
        // developer-reset test later checks that both are cleared.
        PasswordStore.savePin(app, "2580");
        prefs().edit().putBoolean("inited", true).commit();
        // The chat app is locked before any screen opens, which is why the main-screen test
        // expects it first and locked in the list.
        LockManager.getInstance(app).addLockedApps(Collections.singletonList("com.example.chat"));
    }

    /**
     * These are the same preferences, under the same name, that the app-lock settings are asserted
     * against.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
    }

    /**
     * Searches the view tree depth first and returns the first ThinkItem whose id matches, or null
     * when there is none. A matching ThinkItem is returned without searching its children, and
     * siblings are tried in child order.
     */
    private static ThinkItem item(View view, int id) {
        if (view instanceof ThinkItem && view.getId() == id) {
            return (ThinkItem) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ThinkItem found = item(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Two apps are installed but only the chat app is locked. With the list sorted locked-first,
     * chat comes first even though the game was installed before it.
     */
    @Test
    public void mainScreenHasTwoTabsListsLockedAppsFirstAndAsksForUsageAccess() throws Exception {
        AppLockTests.install(app, "com.example.game", null);
        AppLockTests.install(app, "com.example.chat", null);
        // Setting usage-stats access to ignored for this package is what makes the main screen
        // show the grant-usage-access dialog asserted below.
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        AppLockMainActivity main = Robolectric.buildActivity(AppLockMainActivity.class).setup().get();
        // Runs the main-thread work that the activity posted during setup, so the dialog fragment
        // is added before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("GrantUsageAccessDialogFragment"));
        TabLayout tabs = main.findViewById(R.id.tl_tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals(app.getString(R.string.app), tabs.getTabAt(0).getText().toString());
        assertEquals(app.getString(R.string.advanced), tabs.getTabAt(1).getText().toString());
        // The last AppLockAppListFragment found wins. It is then copied into an effectively final
        // local so the lambda below can use it.
        AppLockAppListFragment list = null;
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AppLockAppListFragment) {
                list = (AppLockAppListFragment) fragment;
            }
        }
        AppLockAppListFragment appList = list;
        // The adapter's items are filled asynchronously. The wait ends when both installed apps
        // are listed.
        AppLockTests.waitFor(() -> appList.adapter.items != null && appList.adapter.items.size() == 2);
        assertEquals("com.example.chat", appList.adapter.items.get(0).packageName);
        assertTrue(appList.adapter.items.get(0).locked);
        assertFalse(appList.adapter.items.get(1).locked);
    }

    /**
     * Item 103 is tied to random_password_keyboard_enabled and item 201 to delay_lock_enabled, as
     * the assertions show. The second click on 103 turns it back off.
     */
    @Test
    public void settingsItemsStoreTheirSwitches() {
        AppLockSettingsActivity settings = Robolectric.buildActivity(AppLockSettingsActivity.class).setup().get();
        item(settings.getWindow().getDecorView(), 103).performClick();
        item(settings.getWindow().getDecorView(), 201).performClick();
        assertTrue(prefs().getBoolean("random_password_keyboard_enabled", false));
        assertTrue(prefs().getBoolean("delay_lock_enabled", false));
        item(settings.getWindow().getDecorView(), 103).performClick();
        // The default is true here, so the assertion only passes if false was actually written.
        assertFalse(prefs().getBoolean("random_password_keyboard_enabled", true));
    }

    /**
     * Item 202 is the switch that turns the offer off. After it is clicked, a second package-added
     * broadcast must post nothing.
     */
    @Test
    public void installedAppIsOfferedForLockingUnlessTheSwitchIsOff() {
        ShadowNotificationManager nm = shadowOf(app.getSystemService(NotificationManager.class));
        // Clearing the static instance lets start register a new monitor for this test's
        // Application instead of reusing an earlier one.
        ReflectionHelpers.setStaticField(AppChangeMonitor.class, "instance", null);
        AppChangeMonitor.start(app);
        AppLockTests.install(app, "com.example.game", "Game");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        shadowOf(Looper.getMainLooper()).idle();
        // The offer is read back by its notification id. Its title names the app label, and its
        // content intent carries to_feature=app_lock.
        Notification offer = nm.getNotification(180907);
        assertEquals(app.getString(R.string.notification_title_lock_new_app, "Game"), shadowOf(offer).getContentTitle().toString());
        assertEquals("app_lock", shadowOf(offer.contentIntent).getSavedIntent().getStringExtra("to_feature"));

        // Clearing the first notification means nm.size() afterwards counts only what the second
        // broadcast posts.
        app.getSystemService(NotificationManager.class).cancelAll();
        AppLockSettingsActivity settings = Robolectric.buildActivity(AppLockSettingsActivity.class).setup().get();
        item(settings.getWindow().getDecorView(), 202).performClick();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, nm.size());
    }

    /**
     * A security question is set first, so canResetPassword returning false afterwards shows that
     * the reset cleared it too.
     */
    @Test
    public void developerResetForgetsThePasswordAndTheLockedApps() throws Exception {
        LockSettings.getInstance(app).setSecurityQuestion("Pet?", "Rex");
        AppLockDeveloperActivity developer = Robolectric.buildActivity(AppLockDeveloperActivity.class).setup().get();
        // The developer item with id 1 performs the reset. The wait lasts until the locked-app
        // list is empty.
        item(developer.getWindow().getDecorView(), 1).performClick();
        AppLockTests.waitFor(() -> LockManager.getInstance(app).getLockedApps().isEmpty());
        assertFalse(prefs().getBoolean("inited", true));
        assertNull(prefs().getString("pin_code_hash", null));
        assertFalse(LockManager.getInstance(app).canResetPassword());
        // The left title button is the back button; it finishes the developer screen.
        developer.findViewById(R.id.th_btn_title_left_button).performClick();
        assertTrue(developer.isFinishing());
    }
}
