package adsutil;

import android.app.Activity;

import ads.AdType;

/**
 * Ad unit ids per format and the back-to-front screen; empty ids switch a format off.
 */
public final class AdsConfig {
    public String nativeAdUnitId;
    public String bannerAdUnitId;
    public String appOpenAdUnitId;
    public String interstitialAdUnitId;
    public boolean extraOption;
    public Class<? extends Activity> backToFrontActivityClass;

    public String getAdUnitId(AdType adType) {
        switch (adType) {
            case Native:
                return nativeAdUnitId;
            case Banner:
                return bannerAdUnitId;
            case Interstitial:
                return interstitialAdUnitId;
            default:
                return appOpenAdUnitId;
        }
    }
}
