package app.config;

import android.app.Activity;

import billing.BillingHelper;

import ora.battery.ui.activity.MainActivity;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * What the application hands to the library layer: the screen that follows the start, a second
 * EventBus index (none here) and the bundled ad unit ids (none: the remote section decides).
 */
public final class AppConfig {
    public final Boolean debug;
    public final BillingHelper billingHelper;
    public final Class<? extends Activity> mainActivityClass = MainActivity.class;
    public SubscriberInfoIndex eventBusIndex;
    public String adUnitIdsJson = "{}";

    public AppConfig(Boolean debug, BillingHelper billingHelper) {
        this.debug = debug;
        this.billingHelper = billingHelper;
    }
}
