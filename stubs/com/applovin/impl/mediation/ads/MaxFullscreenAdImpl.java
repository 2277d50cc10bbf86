// Stand-in for the AppLovin SDK MaxFullscreenAdImpl.
package com.applovin.impl.mediation.ads;

public class MaxFullscreenAdImpl {

    public static void m(MaxFullscreenAdImpl ad) {
    }
}
