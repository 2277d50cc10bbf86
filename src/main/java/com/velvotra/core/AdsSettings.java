package com.velvotra.core;

import androidx.annotation.NonNull;

import adsutil.AdsInitCallback;
import ora.lib.ads.AdsDebugActivity;

/**
 * Per-network ad backend configured by AdsManager. It calls setTestMode, prepare,
 * setDebugLogEnabled and setExtraOption before initialize, in that order.
 */
public interface AdsSettings {
    void setDebugLogEnabled(boolean enabled);

    void setTestMode(boolean testMode);

    void setExtraOption(boolean enabled);

    void setAdsDisabled(boolean disabled);

    void attachDebugActivity(AdsDebugActivity debugActivity);

    /**
     * Get the interstitial ad loader.
     */
    AdsManager.InterstitialAdLoader getInterstitialAdLoader();

    /**
     * Get the app open ad loader.
     */
    AdsManager.AppOpenAdLoader getAppOpenAdLoader();

    /**
     * Get the splash ad loader.
     */
    AdsManager.SplashAdLoader getSplashAdLoader();

    /**
     * Get the reward ad loader.
     */
    AdsManager.RewardAdLoader getRewardAdLoader();

    /**
     * Get the native ad loader.
     */
    AdsManager.NativeAdLoader getNativeAdLoader();

    /**
     * Get the native ad presenter.
     */
    AdsManager.NativeAdPresenterBase<?, ?, ?> createNativeAdPresenter();

    /**
     * Get the banner ad factory.
     */
    AdsManager.BannerAdFactory getBannerAdFactory();

    void initialize(@NonNull AdsInitCallback adsEventListener);

    void prepare();

    interface Marker {
    }
}
