/*
 * Exercises the upgrade and sale screens for free and pro users while billing reports itself
 * unavailable and no purchase exists. Each test starts with the LicenseManager and BillingManager
 * singletons cleared through reflection and the choreographer paused, then advances the main
 * looper in whole seconds with idle(). A pro user is made by giving LicenseManager a LicenseInfo
 * before any screen is built; free-user tests leave it unset. Screens are checked through the
 * intents they start, the dialog fragments they show by tag, whether they are finishing, and the
 * pro state read from LicenseStatusHandler and the pro_status preferences.
 */
package license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import battery.clean.master.antivirus.ora.R;

import com.android.billingclient.api.SkuDetails;
import com.welvelix.common.ui.view.TitleBar;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.main.LicenseStatusHandler;
import app.toolkit.HomeFragment;
import billing.BillingManager;
import billing.LicenseManager;
import billing.ProductInfo;
import ora.battery.ui.activity.MainActivity;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import ora.lib.main.ui.activity.ChristmasSaleActivity;
import ora.lib.main.ui.activity.LandingActivity;
import ora.lib.main.ui.activity.SuggestOneSaleActivity;

/** The upgrade screens against the billing stand-in (billing unavailable, no purchase): the user stays free. */
@RunWith(RobolectricTestRunner.class)
public class LicenseUpgradeFlowTest {
    /**
     * Robolectric's application, reassigned before each test.
     */
    private Application app;

    /**
     * Paused frames stop animations from running on their own. Clearing both singletons makes
     * getInstance build fresh ones for this test's application.
     */
    @Before
    public void freshSingletons() {
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(LicenseManager.class, "instance", null);
        ReflectionHelpers.setStaticField(BillingManager.class, "instance", null);
    }

    @After
    public void dropLicenceManager() {
        // It keeps this test's application (and a pro licence, where a test set one) for later tests otherwise.
        ReflectionHelpers.setStaticField(LicenseManager.class, "instance", null);
    }

    /**
     * Moves the main looper's clock forward and runs everything due by then, which delivers
     * delayed posts and dialog shows.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Polls for a fragment by tag for up to five looper seconds and returns null if it never
     * appears, so callers assert on the result.
     */
    private static Fragment shown(FragmentActivity activity, String tag) {
        for (int i = 0; i < 5 && activity.getSupportFragmentManager().findFragmentByTag(tag) == null; i++) {
            idle(1);
        }
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Builds and sets up the main screen, then advances one second so work posted during setup
     * runs.
     */
    private MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);
        return main;
    }

    @Test
    public void drawerUpgradeOpensUpgradeScreenWhichShowsBillingUnavailableAndBuyingLeavesUserFree() {
        MainActivity main = main();
        // A free user sees the upgrade title on the drawer's remove-ads item.
        assertEquals(main.getString(R.string.upgrade_to_premium), main.navigationView.getMenu().findItem(R.id.item_remove_ads).getTitle().toString());
        main.navigationView.getMenu().performIdentifierAction(R.id.item_remove_ads, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AppLicenseUpgradeActivity.class.getName(), intent.getComponent().getClassName());
        // The source extra tells the upgrade screen it was opened from the drawer.
        assertEquals("Drawer", intent.getStringExtra("key_from_media"));

        AppLicenseUpgradeActivity upgrade = Robolectric.buildActivity(AppLicenseUpgradeActivity.class, intent).setup().get();
        // The stand-in's product query answers BILLING_UNAVAILABLE: no options, the price-load-failed dialog.
        assertNotNull(shown(upgrade, "GPPriceLaidFailedDialogFragment"));
        // With no products loaded, the options list has no rows.
        assertEquals(0, upgrade.optionsRecyclerView.getAdapter().getItemCount());
        // Restore asks the stand-in for purchases: billing unavailable.
        upgrade.restoreText.performClick();
        assertNotNull(shown(upgrade, "GPBillingUnavailableDialogFragment"));
        // Buying with nothing loaded leaves the user free, both in the handler and in the stored
        // pro_status flag.
        upgrade.purchaseButton.performClick();
        idle(1);
        assertFalse(LicenseStatusHandler.isPro(app));
        assertFalse(app.getSharedPreferences("pro_status", 0).getBoolean("is_pro", false));
    }

    @Test
    public void homeUpgradeButtonOpensUpgradeForFreeUser() {
        MainActivity main = main();
        HomeFragment home = null;
        // The home fragment is picked by type from the attached fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        TitleBar.ButtonItem upgradeButton = null;
        for (TitleBar.ButtonItem item : home.titleBar.buttonItems) {
            // The title-bar button whose text resolves to the upgrade string is the one that gets
            // clicked.
            if (main.getString(R.string.upgrade_to_premium).equals(item.text.get(main))) upgradeButton = item;
        }
        upgradeButton.onMenuItemClick();
        // The start is recorded on the application's shadow rather than the activity's, and its
        // source extra is Home.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AppLicenseUpgradeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Home", intent.getStringExtra("key_from_media"));
    }

    @Test
    public void proUserGetsPremiumTitleAndNoUpgradeButton() {
        // A lifetime in-app licence is set before the screen is built, so the drawer and title bar
        // render as pro.
        LicenseManager.getInstance(app).setLicenseInfo(new LicenseManager.LicenseInfo(billing.ProductInfo.ProductType.ProInApp, "pro_lifetime", "GPA.1", "t1"));
        MainActivity main = main();
        assertEquals(main.getString(R.string.my_premium), main.navigationView.getMenu().findItem(R.id.item_remove_ads).getTitle().toString());
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof HomeFragment)) continue;
            for (TitleBar.ButtonItem item : ((HomeFragment) f).titleBar.buttonItems) {
                // No title-bar button may carry the upgrade text for a pro user.
                assertFalse(main.getString(R.string.upgrade_to_premium).equals(item.text.get(main)));
            }
        }
    }

    @Test
    public void proUserUpgradeScreenManagesTheSubscriptionAndOkCloses() {
        // A subscription licence, after which the upgrade screen must show its upgraded view.
        LicenseManager.getInstance(app).setLicenseInfo(new LicenseManager.LicenseInfo(ProductInfo.ProductType.ProSubs, "pro_1y", "GPA.1", "t1"));
        AppLicenseUpgradeActivity upgrade = Robolectric.buildActivity(AppLicenseUpgradeActivity.class).setup().get();
        idle(1);
        assertEquals(View.VISIBLE, upgrade.upgradedView.getVisibility());
        upgrade.findViewById(R.id.tv_manage_subscription).performClick();
        // Manage subscription opens the store's account subscriptions page as a URL.
        assertEquals("https://play.google.com/store/account/subscriptions", shadowOf(upgrade).getNextStartedActivity().getDataString());
        upgrade.findViewById(R.id.btn_upgraded).performClick();
        // The OK button closes the screen.
        assertTrue(upgrade.isFinishing());
        // Pro: the sale is not chained.
        assertNull(shadowOf(upgrade).getNextStartedActivity());
    }

    @Test
    public void closingUpgradeAsFreeUserChainsTheOneSaleWhoseCloseOffersItOnceMore() {
        AppLicenseUpgradeActivity upgrade = Robolectric.buildActivity(AppLicenseUpgradeActivity.class).setup().get();
        idle(1);
        // Finishing the screen as a free user starts the one-time sale screen.
        upgrade.finish();
        Intent intent = shadowOf(upgrade).getNextStartedActivity();
        assertEquals(SuggestOneSaleActivity.class.getName(), intent.getComponent().getClassName());
        SuggestOneSaleActivity sale = Robolectric.buildActivity(SuggestOneSaleActivity.class, intent).setup().get();
        idle(1);
        // The sale screen stays open after setup.
        assertFalse(sale.isFinishing());
        // Shown once: opening it clears the flag that chains it.
        assertFalse(app.getSharedPreferences("main", 0).getBoolean("shud_show_suggest_one_off_sale", true));

        // Close: the exit offer; its "Give up" closes the screen.
        sale.findViewById(R.id.iv_close).performClick();
        // shown waits for the dialog by its tag, and the screen must still be open while the
        // dialog shows.
        DialogFragment offer = (DialogFragment) shown(sale, "ExitOfferDialog");
        assertFalse(sale.isFinishing());
        ((AlertDialog) offer.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(1);
        assertTrue(sale.isFinishing());
    }

    @Test
    public void oneSaleTryButtonBuysThroughBillingWhichRefuses() throws Exception {
        SuggestOneSaleActivity sale = Robolectric.buildActivity(SuggestOneSaleActivity.class).setup().get();
        idle(1);
        // The stand-in offers no products: the screen's product is put where a loaded one would be.
        ProductInfo.SkuItem item = new ProductInfo.SkuItem(null, new SkuDetails("{\"productId\":\"pro_lifetime\",\"type\":\"inapp\"}"));
        BillingManager.getInstance(app).productMap.put("pro_lifetime", item);
        sale.licenseProduct = new ProductInfo(item);
        sale.tryButton.performClick();
        // The advertising id is fetched on a thread first; then billing answers BILLING_UNAVAILABLE (3).
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            // Up to 500 rounds, each a 10 ms sleep that lets the advertising-id thread run plus
            // 100 ms of looper time, until a toast appears.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The failure toast adds billing's response code in parentheses after the pay_failed text.
        assertEquals(app.getString(R.string.pay_failed) + " (3)", ShadowToast.getTextOfLatestToast());
        assertFalse(LicenseStatusHandler.isPro(app));
    }

    @Test
    public void christmasReminderIntentOpensChristmasSale() {
        // The agreement flag is stored first; with it set, the landing screen forwards the
        // jump_feature action to the christmas_sale feature.
        app.getSharedPreferences("main", 0).edit().putBoolean("is_agreement_agreed", true).apply();
        Intent reminder = new Intent(app, LandingActivity.class).setAction("jump_feature").putExtra("to_feature", "christmas_sale");
        Activity landing = Robolectric.buildActivity(LandingActivity.class, reminder).setup().get();
        Intent intent = shadowOf(landing).getNextStartedActivity();
        assertEquals(ChristmasSaleActivity.class.getName(), intent.getComponent().getClassName());
        // The forwarded intent marks the start as coming from a notification.
        assertTrue(intent.getBooleanExtra("intent_key_jump_from_notification", false));
        FragmentActivity sale = Robolectric.buildActivity(ChristmasSaleActivity.class, intent).setup().get();
        idle(1);
        // Back asks first whether to give up the discount.
        sale.getOnBackPressedDispatcher().onBackPressed();
        // The confirm dialog must be showing while the screen stays open.
        assertNotNull(shown(sale, "ConfirmExitDiscountDialogFragment"));
        assertFalse(sale.isFinishing());
    }
}
