// Stand-in for the Vungle SDK internal class g_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.vungle.ads.internal;

public class g_2 {

    public static void b(com.vungle.ads.f0_2 ad, g_2 g) {
    }
}
