// Stand-in for the AppLovin SDK internal class h5_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl;

public class h5_2 {

    public static void g(h5_2 a, e0_2 ad, android.app.Activity activity, String s) {
    }
}
