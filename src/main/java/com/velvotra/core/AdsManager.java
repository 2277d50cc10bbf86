/*
 * Central entry point for the ad layer. A singleton holds the ad provider, config, settings and
 * per-format loaders, and hands out presenters or shows ads on request. Startup needs two signals,
 * sdkReady and startLoadingRequested. doInitializeIfNeeded runs the heavy setup only when both are
 * true: it wires app foreground and background events to resume and pause the loaders, watches
 * network availability, initializes the SDKs and registers the back-to-front app open controller.
 * Until initialized is true, presenter requests get placeholder objects kept in pendingPresenters.
 */
package com.velvotra.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.ads.AudienceNetworkAds;

import adprovider.DefaultAdProvider;
import adsutil.ActivityHolder;
import adsutil.AdImpressionData;
import adsutil.AdProvider;
import ads.AdType;
import adsutil.AdsConfig;
import adsutil.AdsInitCallback;
import adsutil.MainThreadTask;
import adsutil.NativeAdLayout;
import app.callbacks.MiscTaskRunnable;
import app.callbacks.ViewActionHandler;
import logging.Logger2;
import mvp.BaseMvpActivity;

public final class AdsManager {
    public static final Logger2 logger = Logger2.forClass(AdsManager.class);
    public static volatile AdsManager instance;

    public static AdsManager getInstance() {
        if (instance == null) {
            synchronized (AdsManager.class) {
                if (instance == null) {
                    instance = new AdsManager();
                }
            }
        }
        return instance;
    }

    public AdProvider adProvider;
    public AdsConfig adsConfig;
    public AdsSettings adsSettings;

    public InterstitialAdLoader interstitialAdLoader;
    public RewardAdLoader rewardAdLoader;
    public SplashAdLoader splashAdLoader;
    public AppOpenAdLoader appOpenAdLoader;
    public NativeAdLoader nativeAdLoader;
    public BannerAdFactory bannerAdFactory;
    public Application application;

    /**
     * initialized gates presenter creation and loader pause and resume. sdkReady and
     * startLoadingRequested are the two conditions doInitializeIfNeeded waits for. All three are
     * volatile so a write on one thread is seen by reads on others.
     */
    public volatile boolean initialized = false;
    public volatile boolean sdkReady = false;
    public volatile boolean startLoadingRequested = false;
    public boolean testMode = false;
    public boolean debugLogEnabled = false;
    public boolean adsDisabled;

    /**
     * Main-looper handler used to move work off the network callback thread and to defer native
     * presenter work until after the creating call returns.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final AdsEventListeners adEventListener = new AdsEventListeners();
    public final PendingPresenters pendingPresenters = new PendingPresenters();
    public final CallbackRegistry callbackRegistry = new CallbackRegistry();

    public interface Callback {
    }

    public static final class CallbackRegistry {
        public final java.util.ArrayList<Callback> callbacks = new java.util.ArrayList<>();
    }

    public interface AdOpenCallback {
        default void onAdShowed() {
        }

        default void onAdFailedToShow() {
        }
    }

    public interface BannerAdFactory {
        /**
         * Create a banner ad presenter.
         */
        BannerAdPresenter create(Activity activity, ViewGroup viewGroup, String forPlace, @Nullable BannerAdOptions viewOptions);
    }

    public interface BannerAdPresenter {
        void resume();

        void pause();

        void destroy();
    }

    public interface BannerAdOptions {
    }

    public interface InterstitialAdCallback {
        default void onAdShowed() {
        }

        default void onAdClosed() {
        }

        default void onAdFailedToShow() {
        }
    }

    public interface InterstitialAdLoader {
        void loadAd();

        void showAd(Activity activity, String placement, InterstitialAdCallback callback);

        boolean isAdReady();

        void pauseLoading();

        void resumeLoading();
    }

    public interface RewardAdLoader {
        void loadAd();

        void pauseLoading();

        void resumeLoading();
    }

    public interface NativeAdLoader {
        void loadAd();

        void bindPresenter(NativeAdPresenterBase presenter);

        boolean isAdReady();

        void pauseLoading();

        void resumeLoading();
    }

    public abstract static class NativeAdPresenterBase<NativeAd, NativeAdLoader, NativeAdView> implements NativeAdPresenter {
        public NativeAd ad;
        public NativeAdLoader adLoader;
        public NativeAdView adView;
        public NativeAdLoadedCallback loadedCallback;

        @Override
        public final void showAd(@NonNull ViewGroup container, @NonNull NativeAdLayout placement, @NonNull String template, AdOpenCallback callback) {
            doLoad(container, placement, template, callback);
        }

        public abstract void doLoad(@NonNull ViewGroup container, @NonNull NativeAdLayout placement, @NonNull String template, AdOpenCallback callback);
    }

    public interface NativeAdLoadedCallback {
        void onNativeAdLoaded();
    }

    public interface NativeAdPresenter {
        void showAd(@NonNull ViewGroup container, @NonNull NativeAdLayout placement, @NonNull String template, AdOpenCallback callback);
        void destroy();
    }

    public interface SplashAdLoader {
        void loadAd();

        void pauseLoading();

        void resumeLoading();
    }

    public interface AppOpenAdLoader {
        void loadAd();

        void showAd(@NonNull BaseMvpActivity activity, @NonNull String placement, @Nullable AdShowCallback callback);

        boolean isAdReady();

        void pauseLoading();

        void resumeLoading();
    }

    public interface AdShowCallback {
        default void onAdShowed() {
        }

        default void onAdClosed() {
        }

        default void onAdFailedToShow() {
        }
    }

    public interface AdsEventListener {
        default void onAdLoaded(String placement) {
        }

        default void onAdShowed(String placement) {
        }

        default void onAdClicked(String placement) {
        }

        default void onAdImpression(AdImpressionData placement) {
        }

        default void onInterstitialAdClosed(String placement) {
        }
    }

    /**
     * Skip the next foreground ad.
     */
    public static void skipNextForegroundAd() {
        // Setting the flag makes the controller's next onAppGoForeground take its first branch.
        // That branch clears the flag and only notifies its callback, so no back-to-front activity
        // is started that time.
        BackToFrontAppOpenAdController.getInstance().shouldShowOnForeground = true;
    }

    /**
     * Check if the Interstitial ad is ready to be shown.
     */
    public final boolean isInterstitialReady() {
        // A missing loader counts as not ready rather than throwing.
        return interstitialAdLoader != null && interstitialAdLoader.isAdReady();
    }

    /**
     * Create a native ad presenter, or a pending one while ads are not initialized.
     */
    @Nullable
    public final NativeAdPresenter createNativeAdPresenter(@NonNull NativeAdLoadedCallback adLoadedCallback) {
        // Before initialization the config is not checked, so a placeholder is returned even for
        // an ad type that later turns out disabled. It stays in the list until destroyed.
        if (!initialized) {
            logger.debug("Ads is not initialized, create PendingNativeAdPresenter");
            PendingPresenters.PendingNativeAdPresenter presenter = new PendingPresenters.PendingNativeAdPresenter(pendingPresenters, adLoadedCallback);
            pendingPresenters.pendingNativePresenters.add(presenter);
            return presenter;
        }

        // Needs a native ad unit ID and the Native type enabled in the provider; otherwise null is
        // returned, and callers must handle it.
        if (!TextUtils.isEmpty(adsConfig.nativeAdUnitId) && ((DefaultAdProvider) adProvider).isAdTypeEnabled(AdType.Native)) {
            NativeAdPresenterBase<?, ?, ?> presenter = adsSettings.createNativeAdPresenter();
            presenter.loadedCallback = adLoadedCallback;
            // The presenter is handed to a task posted on the main handler, so that work runs
            // after this method has returned it.
            mainHandler.post(new MiscTaskRunnable(4, this, presenter));
            return presenter;
        }

        return null;
    }

    /**
     * Check if the ad is available for the given ad type and placement.
     */
    public final boolean isAdAvailable(@NonNull AdType adType, @NonNull String placement) {
        // Short-circuit order matters: the provider is null-checked before the cast and call, and
        // adsConfig before getAdUnitId. An empty unit ID for the type makes the ad unavailable.
        return adProvider != null && ((DefaultAdProvider) adProvider).isAdEnabled(adType, placement) && adsConfig != null && !TextUtils.isEmpty(adsConfig.getAdUnitId(adType));
    }

    /**
     * Create a banner ad presenter, or a pending one while ads are not initialized.
     */
    public final BannerAdPresenter createBannerAdPresenter(Activity activity, ViewGroup container, String placement, @Nullable BannerAdOptions options) {
        if (!initialized) {
            logger.debug("Ads is not initialized, create PendingBannerAdPresenter");
            PendingPresenters.PendingBannerAdPresenter presenter = new PendingPresenters.PendingBannerAdPresenter(pendingPresenters, activity, container, placement, options);
            pendingPresenters.pendingBannerPresenters.add(presenter);
            return presenter;
        }

        // Any of three checks yields null: a missing banner unit ID, the Banner type disabled, or
        // this placement disabled for banners. Past the initialized check, adsConfig, adProvider
        // and bannerAdFactory are used without null checks, so they must be set by then.
        if (TextUtils.isEmpty(adsConfig.bannerAdUnitId) || !((DefaultAdProvider) adProvider).isAdTypeEnabled(AdType.Banner) || !((DefaultAdProvider) adProvider).isAdEnabled(AdType.Banner, placement)) {
            return null;
        }

        return bannerAdFactory.create(activity, container, placement, options);
    }

    /**
     * Show the Interstitial ad.
     */
    public final void showInterstitialAd(@NonNull Activity activity, @NonNull String placement, @Nullable InterstitialAdCallback callback) {
        // With no config or no interstitial loader, the callback gets onAdFailedToShow at once. A
        // null callback is simply skipped.
        if (adsConfig == null || interstitialAdLoader == null) {
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return;
        }

        interstitialAdLoader.showAd(activity, placement, callback);
    }

    /**
     * Start loading ads.
     */
    public final void startLoading(Activity previousActivity) {
        // previousActivity must be non-null, since its class name is read before anything else.
        logger.debug("==> startLoading, heldActivity: " + previousActivity.getClass().getSimpleName());

        // Only the first call proceeds; later calls return before touching the holder or
        // initialization.
        if (startLoadingRequested) {
            return;
        }

        // An activity already held is kept; this one is stored only when the holder is empty.
        if (ActivityHolder.getInstance().activity == null) {
            ActivityHolder.getInstance().activity = previousActivity;
        }

        startLoadingRequested = true;
        doInitializeIfNeeded();
    }

    public final void doInitializeIfNeeded() {
        logger.debug("==> doInitializeIfNeeded");
        // Returns early until both flags are true, so the setup runs on the call made after the
        // second of them is set.
        if (!sdkReady || !startLoadingRequested) {
            return;
        }

        AdsAppStateController appStateController = AdsAppStateController.getInstance();
        // While initialized, foreground resumes and background pauses all five loaders. The app
        // open loader is resumed or paused even before initialization, so appOpenAdLoader must
        // already be set here.
        AdsAppStateController.AppStateListener appStateListener = new AdsAppStateController.AppStateListener() {
            @Override
            public final void onAppGoForeground() {
                logger.debug("==> onAppGoForeground");
                if (initialized) {
                    logger.info("Resume ads loading");
                    resumeLoadAds(AdsManager.this);
                }
                appOpenAdLoader.resumeLoading();
            }

            @Override
            public final void onAppGoBackground() {
                logger.debug("==> onAppGoBackground");
                if (initialized) {
                    logger.info("Pause ads loading");
                    logger.debug("==> pauseLoadAds");
                    appOpenAdLoader.pauseLoading();
                    interstitialAdLoader.pauseLoading();
                    splashAdLoader.pauseLoading();
                    rewardAdLoader.pauseLoading();
                    nativeAdLoader.pauseLoading();
                }
                appOpenAdLoader.pauseLoading();
            }
        };
        // Added before the back-to-front controller below, so on each foreground event the loaders
        // resume before the back-to-front check runs.
        appStateController.listeners.add(appStateListener);

        ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest networkRequest = new NetworkRequest.Builder().build();
        try {
            // Registration can throw, for example a SecurityException without network-state
            // permission. The failure is logged and setup continues without the callback.
            connectivityManager.registerNetworkCallback(networkRequest, new ConnectivityManager.NetworkCallback() {
                @Override
                public final void onAvailable(@NonNull Network network) {
                    logger.debug("==> onNetworkAvailable");
                    // onAvailable runs on a connectivity thread, so the follow-up work is posted
                    // to the main handler.
                    mainHandler.post(new MainThreadTask(this, 0));
                }
            });
        } catch (Exception e) {
            logger.error(null, e);
        }

        // Monotonic timestamp taken just before SDK initialization and passed to the init
        // callback.
        final long installTime = SystemClock.elapsedRealtime();
        AudienceNetworkAds.initialize(((DefaultAdProvider) adProvider).context);
        // Test mode, debug logging and the extra option are applied ahead of the initialize call.
        adsSettings.setTestMode(testMode);
        adsSettings.prepare();
        adsSettings.setDebugLogEnabled(debugLogEnabled);
        adsSettings.setExtraOption(adsConfig.extraOption);
        adsSettings.initialize(new AdsInitCallback(this, installTime));

        final BackToFrontAppOpenAdController backToFrontAdController = BackToFrontAppOpenAdController.getInstance();
        // The controller needs both feeds. Activity callbacks tell it which activity is started,
        // and the app-state listener tells it when the app returns to the foreground.
        application.registerActivityLifecycleCallbacks(backToFrontAdController);
        AdsAppStateController.getInstance().listeners.add(backToFrontAdController);
        backToFrontAdController.callback = new ViewActionHandler(this, 3);
        // App open loading starts right away, separately from the other loaders.
        appOpenAdLoader.loadAd();
    }

    public static void resumeLoadAds(AdsManager adsManager) {
        logger.debug("==> resumeLoadAds");
        // Each of the five loaders is dereferenced without a check, so all must be set before this
        // runs.
        adsManager.appOpenAdLoader.resumeLoading();
        adsManager.interstitialAdLoader.resumeLoading();
        adsManager.splashAdLoader.resumeLoading();
        adsManager.rewardAdLoader.resumeLoading();
        adsManager.nativeAdLoader.resumeLoading();
    }
}
