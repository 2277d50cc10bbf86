// Stand-in for the AppLovin SDK MaxAdViewImpl.
package com.applovin.impl.mediation.ads;

public class MaxAdViewImpl {

    public static void b(MaxAdViewImpl v, com.applovin.impl.je_2 j) {
    }

    public static void i(MaxAdViewImpl v) {
    }
}
