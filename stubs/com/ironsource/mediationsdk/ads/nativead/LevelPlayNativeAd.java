// Stand-in for the ironSource SDK LevelPlayNativeAd.
package com.ironsource.mediationsdk.ads.nativead;

public class LevelPlayNativeAd {

    public static void d(LevelPlayNativeAd ad) {
    }

    public static void e(LevelPlayNativeAd ad, com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo info) {
    }

    public static void f(LevelPlayNativeAd ad, AdapterNativeAdData data, com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder binder, com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo info) {
    }
}
