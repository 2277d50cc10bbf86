/*
 * Builds the main area's screens one at a time under Robolectric and checks what their rows,
 * buttons and dialogs do: which activity each starts, which preference each writes and what text
 * each shows. Settings-style screens are made of ThinkItem rows. item() finds a row by view id,
 * and the tests click it and then check the next started intent (clickOpens) or the row's value
 * text (value). Dialogs are reached through their fragment tags after idle() advances the main
 * looper, and their buttons or list rows are clicked directly. Tests that depend on process-wide
 * state (locale, licence singleton, activity tracker) clear or restore it around their steps.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.thinklist.ThinkItem;
import com.welvelix.common.ui.thinklist.ToggleThinkItem;

import java.time.Duration;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.main.LicenseStatusHandler;
import app.toolkit.HomeFragment;
import app.toolkit.ToolkitFragment;
import billing.LicenseManager;
import billing.ProductInfo;
import locale.LocaleHelper;
import ora.battery.ui.activity.MainActivity;
import ora.lib.ads.AdsDebugActivity;
import ora.lib.antivirus.ui.activity.AntivirusDeveloperActivity;
import ora.lib.antivirus.ui.activity.AntivirusSettingsActivity;
import ora.lib.applock.ui.activity.AppLockDeveloperActivity;
import ora.lib.battery.ui.activity.BatteryDeveloperActivity;
import ora.lib.battery.ui.activity.BatteryInfoMainActivity;
import ora.lib.junkclean.ui.activity.JunkCleanDeveloperActivity;
import ora.lib.junkclean.ui.activity.PrepareScanJunkActivity;
import ora.lib.news.ui.activity.NewsDeveloperActivity;
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerDeveloperActivity;
import ora.lib.main.ui.activity.AboutActivity;
import ora.lib.main.ui.activity.BackToFrontLandingActivity;
import ora.lib.main.ui.activity.ChooseLanguageActivity;
import ora.lib.main.ui.activity.NotificationSettingActivity;
import ora.lib.main.ui.activity.PrivacyActivity;
import ora.lib.main.ui.activity.PrivacyPolicyActivity;
import ora.lib.main.ui.activity.SamsungNeverSleepGuideActivity;
import ora.lib.main.ui.activity.SettingsActivity;
import ora.lib.main.ui.activity.developer.DeveloperActivity;
import ora.lib.main.ui.activity.developer.LicenseDeveloperActivity;
import ora.lib.main.ui.activity.developer.MiscInfoDebugActivity;
import ora.lib.main.ui.activity.developer.PermissionsDeveloperActivity;
import ora.lib.toolbar.ui.activity.ToolbarSettingActivity;

/** The main area's screens: settings, language, about, privacy, back-to-front, guides, developer, update. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    /**
     * Advances the main looper by whole seconds, running the posts and dialog shows due by then.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Depth-first search of the view tree for a ThinkItem with the given id. The first match in
     * tree order wins, and null means none was found.
     */
    private static ThinkItem item(View view, int id) {
        if (view instanceof ThinkItem && ((ThinkItem) view).getId() == id) return (ThinkItem) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ThinkItem found = item(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Clicks the row and returns the class name of the activity it started; a missing row or no
     * start throws and fails the test.
     */
    private static String clickOpens(Activity activity, int id) {
        item(activity.getWindow().getDecorView(), id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Reads the text of the row's value TextView.
     */
    private static String value(ThinkItem item) {
        return ((TextView) item.findViewById(R.id.th_tv_list_item_value)).getText().toString();
    }

    @Test
    public void homeArrowScrollsDownToTheFeatures() {
        ShadowChoreographer.setPaused(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);
        app.toolkit.HomeFragment home = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof app.toolkit.HomeFragment) home = (app.toolkit.HomeFragment) f;
        }
        // The page starts scrolled to the top.
        assertEquals(0, home.scrollView.getScrollY());
        // The arrow click starts an animated scroll, and the looper is advanced so it can run.
        home.arrowView.performClick();
        idle(1);
        idle(1);
        // A frame: the scroll view moves its content as far as the animation has got.
        main.getWindow().getDecorView().draw(new android.graphics.Canvas());
        // The target is one full scroll-view height down the page.
        assertEquals(home.scrollView.getHeight(), home.scrollView.getScrollY());
    }

    @Test
    public void settingsItemsOpenTheirScreensAndTheUnitDialogStoresTheUnit() {
        ShadowChoreographer.setPaused(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The drawer's settings item starts SettingsActivity, and that intent is used to build the
        // screen.
        main.navigationView.getMenu().performIdentifierAction(R.id.item_settings, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
        // Rows are addressed by numeric id: 4 notification, 5 antivirus, 102 language, 103
        // privacy, 104 about.
        assertEquals(NotificationSettingActivity.class.getName(), clickOpens(settings, 4));
        // The notification screen is built separately, and its row 99 opens the toolbar settings.
        NotificationSettingActivity notification = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        assertEquals(ToolbarSettingActivity.class.getName(), clickOpens(notification, 99));
        assertEquals(AntivirusSettingsActivity.class.getName(), clickOpens(settings, 5));
        assertEquals(ChooseLanguageActivity.class.getName(), clickOpens(settings, 102));
        assertEquals(PrivacyActivity.class.getName(), clickOpens(settings, 103));
        assertEquals(AboutActivity.class.getName(), clickOpens(settings, 104));

        // Row 101 opens the temperature unit dialog.
        item(settings.getWindow().getDecorView(), 101).performClick();
        idle(1);
        DialogFragment unitDialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("TemperatureUnitDialogFragment");
        AlertDialog dialog = (AlertDialog) unitDialog.getDialog();
        // Clicking list position 1 stores the value 2 under temperature_unit, and the row then
        // shows ℉.
        dialog.getListView().performItemClick(null, 1, 1);
        idle(1);
        assertEquals(2, settings.getSharedPreferences("main", 0).getInt("temperature_unit", 0));
        assertEquals("℉", value(item(settings.getWindow().getDecorView(), 101)));
    }

    @Test
    public void homeBatteryButtonOpensBatteryInfoAndToolsStorageCardOpensJunkClean() {
        ShadowChoreographer.setPaused(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);
        ((HomeFragment) main.getSupportFragmentManager().getFragments().get(0)).batteryButton.performClick();
        assertEquals(BatteryInfoMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Switching the pager to page 1 without animation shows the tools tab, whose fragment is
        // then second in the fragment list.
        main.tabActivityDelegate.viewPager.setCurrentItem(1, false);
        idle(1);
        ((ToolkitFragment) main.getSupportFragmentManager().getFragments().get(1)).cleanView.performClick();
        assertEquals(PrepareScanJunkActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingALanguageStoresItAndAppliesTheLocale() {
        // The tracker (a singleton) still holds earlier tests' activities, which a language change would recreate.
        activitytracker.ActivityTracker.getInstance().activities.clear();
        ChooseLanguageActivity activity = Robolectric.buildActivity(ChooseLanguageActivity.class).setup().get();
        Locale before = Locale.getDefault();
        try {
            // Row 10 is the French entry; choosing it stores fr and changes the application
            // context's locale.
            item(activity.getWindow().getDecorView(), 10).performClick();
            idle(1);
            assertEquals("fr", activity.getSharedPreferences("main", 0).getString("language", null));
            assertEquals("fr", activity.getApplicationContext().getResources().getConfiguration().getLocales().get(0).getLanguage());
        } finally {
            // Restores the helper's stored locale and the JVM default so later tests run in the
            // original language.
            LocaleHelper.appLocale = null;
            Locale.setDefault(before);
        }
    }

    @Test
    public void aboutShowsVersionAndAWrongCodeKeepsTheDoorShut() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String version = ((TextView) about.findViewById(R.id.tv_version)).getText().toString();
        // The version text must contain at least one digit.
        assertTrue(version, version.matches(".*\\d.*"));
        about.findViewById(R.id.tv_copy_right).performLongClick();
        idle(1);
        DialogFragment codeDialog = null;
        for (androidx.fragment.app.Fragment f : about.getSupportFragmentManager().getFragments()) {
            if (f instanceof AboutActivity.TextInputDialogFragment) codeDialog = (DialogFragment) f;
        }
        AlertDialog dialog = (AlertDialog) codeDialog.getDialog();
        // Confirming without a valid code keeps the dialog open, leaves developer_door_opened
        // false and starts nothing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
        assertTrue(dialog.isShowing());
        assertFalse(about.getSharedPreferences("main", 0).getBoolean("developer_door_opened", false));
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    @Test
    public void privacyItemOpensThePolicyPageOnTheConfiguredHost() {
        SharedPreferences main = RuntimeEnvironment.getApplication().getSharedPreferences("main", 0);
        // The policy host preference is set before the screen is built, so the page URL must be
        // built from it.
        main.edit().putString("policy_host", "http://127.0.0.1:8").apply();
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        item(privacy.getWindow().getDecorView(), 1).performClick();
        Intent intent = shadowOf(privacy).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        String url = shadowOf((WebView) policy.findViewById(R.id.wv_main)).getLastLoadedUrl();
        // The loaded URL is the host followed by the policy path and a lan query parameter.
        assertTrue(url, url.startsWith("http://127.0.0.1:8/app/privacy_policy?lan="));
    }

    @Test
    public void backToFrontLandingFinishesWithoutAnAd() {
        ShadowChoreographer.setPaused(true);
        BackToFrontLandingActivity landing = Robolectric.buildActivity(BackToFrontLandingActivity.class).setup().get();
        // The loading spinner shows first; after ten looper seconds without an ad, the screen
        // finishes.
        assertEquals(View.VISIBLE, landing.findViewById(R.id.pb_loading).getVisibility());
        idle(10);
        assertTrue(landing.isFinishing());
    }

    @Test
    public void samsungGuideNamesTheAppAndGotItCloses() {
        SamsungNeverSleepGuideActivity guide = Robolectric.buildActivity(SamsungNeverSleepGuideActivity.class).setup().get();
        String text = ((TextView) guide.findViewById(R.id.tv_guide_desc)).getText().toString();
        assertTrue(text, text.contains(guide.getString(R.string.app_name)));
        // Back is ignored, and only the got-it button closes the guide.
        guide.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(guide.isFinishing());
        guide.findViewById(R.id.btn_got_it).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void debugDrawerOpensDeveloperWhoseItemsOpenTheOtherDeveloperScreens() {
        ShadowChoreographer.setPaused(true);
        // With debug_enabled set, the drawer contains an item titled Developer whose intent
        // targets DeveloperActivity.
        RuntimeEnvironment.getApplication().getSharedPreferences("main", 0).edit().putBoolean("debug_enabled", true).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);
        android.view.Menu menu = main.navigationView.getMenu();
        android.view.MenuItem developerItem = null;
        for (int i = 0; i < menu.size(); i++) {
            if ("Developer".contentEquals(menu.getItem(i).getTitle())) developerItem = menu.getItem(i);
        }
        assertEquals(DeveloperActivity.class.getName(), developerItem.getIntent().getComponent().getClassName());

        // Robolectric has no external storage volume unless one is added (the permission list asks for it).
        ShadowEnvironment.addExternalDir("external");
        DeveloperActivity developer = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
        assertEquals(LicenseDeveloperActivity.class.getName(), clickOpens(developer, DeveloperActivity.ITEM_LICENSE));
        assertEquals(PermissionsDeveloperActivity.class.getName(), clickOpens(developer, DeveloperActivity.ITEM_PERMISSIONS));
        assertEquals(MiscInfoDebugActivity.class.getName(), clickOpens(developer, DeveloperActivity.ITEM_MISC_INFO));
        assertEquals(AdsDebugActivity.class.getName(), clickOpens(developer, DeveloperActivity.ITEM_ADS));
        // Each developer sub-screen must build and contain a row with id 1.
        for (Class<? extends FragmentActivity> screen : new Class[]{LicenseDeveloperActivity.class, PermissionsDeveloperActivity.class, MiscInfoDebugActivity.class, AdsDebugActivity.class}) {
            FragmentActivity activity = Robolectric.buildActivity(screen).setup().get();
            assertNotNull(screen.getName(), item(activity.getWindow().getDecorView(), 1));
        }
        // The debug switch (on here) turns debug off.
        item(developer.getWindow().getDecorView(), 0).performClick();
        idle(1);
        assertFalse(developer.getSharedPreferences("main", 0).getBoolean("debug_enabled", true));
        // Ads debug: "Disable Ads" is stored and pushed to the ads manager; a second click turns it back on.
        AdsDebugActivity ads = Robolectric.buildActivity(AdsDebugActivity.class).setup().get();
        ViewGroup adsList = ads.findViewById(R.id.tlv_ads);
        ThinkItem disableAds = null;
        for (int i = 0; i < adsList.getChildCount(); i++) {
            // The Disable Ads toggle is the ToggleThinkItem with id 1 directly inside the ads
            // list.
            if (adsList.getChildAt(i) instanceof ToggleThinkItem && ((ThinkItem) adsList.getChildAt(i)).getId() == 1) disableAds = (ThinkItem) adsList.getChildAt(i);
        }
        disableAds.performClick();
        assertTrue(ads.getSharedPreferences("ad_config", 0).getBoolean("is_ads_disabled", false));
        // Both effects are checked right after the first click with no looper advance; the second
        // click's effect is checked after one looper second.
        assertTrue(com.velvotra.core.AdsManager.getInstance().adsDisabled);
        disableAds.performClick();
        idle(1);
        assertFalse(com.velvotra.core.AdsManager.getInstance().adsDisabled);
        MiscInfoDebugActivity misc = Robolectric.buildActivity(MiscInfoDebugActivity.class).setup().get();
        // Row 0 of the misc screen shows a nonempty value.
        assertTrue(value(item(misc.getWindow().getDecorView(), 0)).length() > 0);

        // The licence singleton is cleared and rebuilt for the main activity, then given a pro
        // lifetime licence.
        ReflectionHelpers.setStaticField(LicenseManager.class, "instance", null);
        LicenseManager.getInstance(main).setLicenseInfo(new LicenseManager.LicenseInfo(ProductInfo.ProductType.ProInApp, "pro_lifetime", "GPA.1", "t1"));
        LicenseDeveloperActivity license = Robolectric.buildActivity(LicenseDeveloperActivity.class).setup().get();
        // Row 1 of the licence developer screen removes the pro state.
        item(license.getWindow().getDecorView(), 1).performClick();
        assertFalse(LicenseStatusHandler.isPro(license));
    }

    @Test
    public void developerListsTheFeatureDeveloperScreensAndEachOpens() {
        DeveloperActivity developer = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
        // The six feature developer screens, in the order of their rows, whose ids run
        // consecutively from ITEM_JUNK_CLEAN.
        Class<?>[] screens = {JunkCleanDeveloperActivity.class, WhatsAppCleanerDeveloperActivity.class, AntivirusDeveloperActivity.class,
                NewsDeveloperActivity.class, AppLockDeveloperActivity.class, BatteryDeveloperActivity.class};
        for (int i = 0; i < screens.length; i++) {
            item(developer.getWindow().getDecorView(), DeveloperActivity.ITEM_JUNK_CLEAN + i).performClick();
            Intent started = shadowOf(developer).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Each started intent is used to build its screen, which must contain a tl_main view.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup().get();
            assertNotNull(screens[i].getName(), screen.findViewById(R.id.tl_main));
        }
    }

    @Test
    public void developerDialogsStoreFakeRegionAndInstallTime() {
        DeveloperActivity developer = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
        item(developer.getWindow().getDecorView(), DeveloperActivity.ITEM_FAKE_REGION).performClick();
        idle(1);
        DeveloperActivity.FakeRegionDialogFragment region = (DeveloperActivity.FakeRegionDialogFragment) developer.getSupportFragmentManager().findFragmentByTag("FakeRegionDialogFragment");
        // The region is typed in lower case with surrounding spaces and must be stored trimmed and
        // upper-cased as US.
        region.regionEditText.setText(" us ");
        ((AlertDialog) region.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("US", developer.getSharedPreferences("main", 0).getString("fake_region", null));

        item(developer.getWindow().getDecorView(), DeveloperActivity.ITEM_INSTALL_TIME).performClick();
        idle(1);
        DialogFragment installTime = (DialogFragment) developer.getSupportFragmentManager().findFragmentByTag("InstallTimeDialogFragment");
        ((AlertDialog) installTime.getDialog()).getListView().performItemClick(null, 0, 0);
        idle(1);
        assertEquals(946684800000L, developer.getSharedPreferences("main", 0).getLong("install_time", 0));
    }

    @Test
    public void updateCheckWithoutRemoteVersionShowsNoDialog() {
        ShadowChoreographer.setPaused(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);
        // With no remote version known, the main screen shows no update dialog and starts no other
        // activity.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
