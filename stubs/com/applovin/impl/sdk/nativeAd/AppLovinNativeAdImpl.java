// Stand-in for the AppLovin SDK AppLovinNativeAdImpl.
package com.applovin.impl.sdk.nativeAd;

public class AppLovinNativeAdImpl {

    public static Object a(AppLovinNativeAdImpl ad, org.json.JSONArray array) {
        return null;
    }

    public static Object y(AppLovinNativeAdImpl ad, com.applovin.impl.wl w) {
        return null;
    }
}
