// Stand-in for the AppLovin SDK MaxAdPlacer.
package com.applovin.mediation.nativeAds.adPlacer;

public class MaxAdPlacer {

    public static void a(MaxAdPlacer placer, int position) {
    }

    public static void b(MaxAdPlacer placer) {
    }
}
