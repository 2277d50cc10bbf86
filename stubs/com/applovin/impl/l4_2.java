// Stand-in for the AppLovin SDK internal class l4_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl;

public class l4_2 {

    public interface c_2 {
    }

    public static void c(l4_2 a, android.app.Activity activity, c_2 c) {
    }
}
