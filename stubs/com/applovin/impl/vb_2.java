// Stand-in for the AppLovin SDK internal class vb_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl;

public class vb_2 {

    public static void e(vb_2 v, com.applovin.impl.sdk.ad.b_2 ad) {
    }

    public static void b(vb_2 v, com.applovin.sdk.AppLovinAd ad) {
    }
}
