/*
 * Keeps the stored pro flag and the analytics user properties in step with the license state. An
 * EventBus subscriber runs on the main thread for each license status event. It reads the
 * downgrade flag and the current pro status from the license manager, updates the pro status
 * store, and pushes one user property list to every tracker in both analytics tracker lists. The
 * static isPro and isLicensed helpers both ask the license manager directly.
 */
package app.main;

import android.content.Context;

import androidx.datastore.preferences.protobuf.z0_2;

import analytics.Analytics;
import billing.LicenseManager;
import logging.Logger2;
import org.greenrobot.eventbus.Subscribe;
import membership.ProStatusStore;
import tracker.Tracker;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Listen to license status change and do something.
 */
public final class LicenseStatusHandler {
    public static final Logger2 logger = new Logger2(LicenseStatusHandler.class.getSimpleName());

    public static volatile LicenseStatusHandler instance;

    public final Context appContext;

    public LicenseStatusHandler(Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean isPro(Context context) {
        return LicenseManager.getInstance(context).isPro();
    }

    public static boolean isLicensed(Context context) {
        return isPro(context);
    }

    /**
     * Delivered only while this object is registered with an EventBus; ThreadMode.MAIN makes it
     * run on the main thread whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseStatusChangedEvent(LicenseManager.LicenseStatusEvent event) {
        logger.debug("==> onLicenseStatusChangedEvent, isPro: " + event.license.isPro());

        Context context = appContext;
        LicenseManager licenseManager = LicenseManager.getInstance(context);
        // A nonzero LicenseDowngraded value wins over the live status and clears pro; when the
        // license is neither downgraded nor pro, the store is not written.
        boolean isDowngraded = (licenseManager.prefs.getInt(licenseManager.appContext, 0, "LicenseDowngraded") != 0);
        if (isDowngraded) {
            ProStatusStore.getInstance(context).setPro(false);
        } else if (isPro(context)) {
            ProStatusStore.getInstance(context).setPro(true);
        }

        // Send user properties analytics data
        Analytics analytics = Analytics.getInstance();
        // isPro is asked again here, so the property reflects the license manager at this moment
        // rather than the event payload.
        String isPro = isPro(context) ? "YES" : "";
        ArrayList events = new ArrayList<>();
        z0_2.d("", isPro, events);

        for (Tracker listener : analytics.trackers) {
            listener.setUserProperties(events);
        }
        for (Tracker listener : analytics.extraTrackers) {
            listener.setUserProperties(events);
        }
        if (analytics.debugLogEnabled) {
            Analytics.logUserProperties(events);
        }
    }
}
