// Stand-in for the AppLovin SDK internal class b_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl.sdk.ad;

public class b_2 {

    public static Object D(com.applovin.impl.wl w) {
        return null;
    }

    public static Object H(com.applovin.impl.wl w) {
        return null;
    }

    public static Object M(com.applovin.impl.wl w) {
        return null;
    }

    public static Object N(b_2 b, com.applovin.impl.wl w) {
        return null;
    }

    public static Object Q(b_2 b, com.applovin.impl.wl w) {
        return null;
    }

    public static Object U(com.applovin.impl.wl w) {
        return null;
    }

    public static Object V(Object mapper, com.applovin.impl.wl w) {
        return null;
    }
}
