// Stand-in for the AppLovin SDK internal class ic_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl;

public class ic_2 {

    public static void E(com.applovin.sdk.AppLovinAdRewardListener l, com.applovin.sdk.AppLovinAd ad, java.util.Map map) {
    }

    public static void M(com.applovin.sdk.AppLovinAdDisplayListener l, String s) {
    }

    public static void T(com.applovin.sdk.AppLovinAdRewardListener l, com.applovin.sdk.AppLovinAd ad, java.util.Map map) {
    }

    public static void q(com.applovin.adview.AppLovinAdViewEventListener l, com.applovin.sdk.AppLovinAd ad, com.applovin.adview.AppLovinAdView view) {
    }

    public static void A(com.applovin.sdk.AppLovinPostbackListener l, String url) {
    }

    public static void Q(com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener l, com.applovin.impl.sdk.AppLovinError error) {
    }

    public static void t(com.applovin.sdk.AppLovinAdDisplayListener l, com.applovin.sdk.AppLovinAd ad) {
    }
}
