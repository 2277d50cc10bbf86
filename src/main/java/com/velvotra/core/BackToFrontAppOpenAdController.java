/*
 * Decides, each time the app returns to the foreground, whether to open the configured
 * back-to-front activity over the activity the user comes back to. Activity lifecycle callbacks
 * keep currentActivity pointing at the last started activity and clear it on stop. The foreground
 * event from AdsAppStateController then runs a chain of checks against the ad config, license
 * state, a saved preference, a remote flag, and the provider's blacklist and whitelist. Whenever
 * the activity is not opened, callback receives currentActivity instead, and a one-shot flag lets
 * the next foreground event be skipped.
 */
package com.velvotra.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;

import adprovider.BackToFrontActivityFilter;
import adprovider.DefaultAdProvider;
import adsremote.AdsRemoteConfigHelper;
import ads.AdType;
import adsutil.BackToFrontAppOpenable;
import app.main.LicenseStatusHandler;
import logging.Logger2;
import remoteconfig.AntivirusConfig;

public final class BackToFrontAppOpenAdController implements Application.ActivityLifecycleCallbacks, AdsAppStateController.AppStateListener {

    @SuppressLint("StaticFieldLeak")
    public static volatile BackToFrontAppOpenAdController instance;

    public static BackToFrontAppOpenAdController getInstance() {
        if (instance == null) {
            synchronized (BackToFrontAppOpenAdController.class) {
                if (instance == null) {
                    instance = new BackToFrontAppOpenAdController();
                }
            }
        }
        return instance;
    }

    public static final Logger2 logger = new Logger2("BackToFrontAppOpenAdController");

    /**
     * Notified on every path that does not start the back-to-front activity, with currentActivity,
     * which can be null.
     */
    public BackToFrontCallback callback;
    public Activity currentActivity;
    /**
     * One-shot flag consumed by the next onAppGoForeground, which then skips every check.
     */
    public volatile boolean shouldShowOnForeground = false;

    @Override
    public final void onAppGoForeground() {
        logger.debug("==> doOnAppGoForeground");

        // The flag is cleared before the callback, so it applies to exactly one foreground event.
        if (shouldShowOnForeground) {
            shouldShowOnForeground = false;
            if (callback != null) {
                callback.onActivityEvent(currentActivity);
            }
            return;
        }

        // AdsManager's adsConfig is read here and below without a null check, so it must be set
        // before any foreground event reaches this listener.
        if (TextUtils.isEmpty(AdsManager.getInstance().adsConfig.getAdUnitId(AdType.AppOpen))) {
            logger.debug("AppOpenAdUnitId is empty, do not show");
            if (callback != null) {
                callback.onActivityEvent(currentActivity);
            }
            return;
        }

        if (AdsManager.getInstance().adsConfig.backToFrontActivityClass == null) {
            logger.debug("backToFontActivityClass is null, do not show");
            if (callback != null) {
                callback.onActivityEvent(currentActivity);
            }
            return;
        }

        if (currentActivity == null) {
            logger.debug("currentActivity is null");
            if (callback != null) {
                callback.onActivityEvent(currentActivity);
            }
            return;
        }

        DefaultAdProvider adProvider = (DefaultAdProvider) AdsManager.getInstance().adProvider;
        Activity activity = currentActivity;
        Context context = adProvider.context;
        boolean shouldShow = false;
        // shouldShow stays false for licensed users, when the is_ads_disabled preference is true,
        // or when the remote IsAppOpenAdForBackToFrontEnabled value is false.
        if (!LicenseStatusHandler.isLicensed(context)) {
            SharedPreferences preferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
            if (preferences == null || !preferences.getBoolean("is_ads_disabled", false)) {
                Logger2 helperLogger = AdsRemoteConfigHelper.logger;
                if (AntivirusConfig.getInstance().getBoolean("ads", "IsAppOpenAdForBackToFrontEnabled", true)) {
                    String className = activity.getComponentName().getClassName();
                    BackToFrontActivityFilter filter = adProvider.activityFilter;

                    // Matching is by suffix of the fully qualified class name. For class
                    // a.b.MainActivity, an entry "MainActivity" or ".MainActivity" matches, and
                    // the first matching entry is used.
                    String blacklistItem = null;
                    Iterator blacklistIterator = filter.blacklist.iterator();
                    while (blacklistIterator.hasNext()) {
                        String item = (String) blacklistIterator.next();
                        if (className.endsWith(item)) {
                            blacklistItem = item;
                            break;
                        }
                    }

                    // Precedence: a blacklist match blocks the ad even if the activity implements
                    // BackToFrontAppOpenable or is whitelisted. Otherwise the interface alone is
                    // enough, and the whitelist is consulted only for activities that do not
                    // implement it.
                    if (blacklistItem != null) {
                        androidx.recyclerview.widget.f_2.e("topActivity in blacklist, item: ", blacklistItem, BackToFrontActivityFilter.logger);
                    } else if (activity instanceof BackToFrontAppOpenable) {
                        BackToFrontActivityFilter.logger.debug("topActivity implements BackToFrontAppOpenable");
                        shouldShow = true;
                    } else {
                        String whitelistItem = null;
                        Iterator whitelistIterator = filter.whitelist.iterator();
                        while (whitelistIterator.hasNext()) {
                            String item = (String) whitelistIterator.next();
                            if (className.endsWith(item)) {
                                whitelistItem = item;
                                break;
                            }
                        }

                        if (whitelistItem != null) {
                            androidx.recyclerview.widget.f_2.e("topActivity in whitelist, item: ", whitelistItem, BackToFrontActivityFilter.logger);
                            shouldShow = true;
                        } else {
                            androidx.recyclerview.widget.f_2.e("topActivity not in whitelist, className: ", className, BackToFrontActivityFilter.logger);
                        }
                    }
                }
            }
        }

        if (!shouldShow) {
            logger.debug("shouldShowBackToFrontActivity returns false, do not show");
            if (callback != null) {
                callback.onActivityEvent(currentActivity);
            }
            return;
        }

        logger.debug("Show backToFrontActivity, currentActivity: " + currentActivity.getComponentName().getClassName());
        // The back-to-front activity is started from the current one with enter and exit
        // animations disabled; the callback is not called on this path.
        Intent intent = new Intent(currentActivity, AdsManager.getInstance().adsConfig.backToFrontActivityClass);
        currentActivity.startActivity(intent);
        currentActivity.overridePendingTransition(0, 0);
    }

    @Override
    public final void onAppGoBackground() {
    }

    @Override
    public final void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {
        logger.debug("==> onActivityStarted: " + activity.getComponentName().getClassName());
        // Holds the most recently started activity until any activity stops.
        currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public final void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {
        logger.debug("==> onActivityStopped: " + activity.getComponentName().getClassName());
        currentActivity = null;
    }

    @Override
    public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(@NonNull Activity activity) {
    }

    public interface BackToFrontCallback {
        void onActivityEvent(Activity activity);
    }
}
