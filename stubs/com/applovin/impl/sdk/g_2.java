// Stand-in for the AppLovin SDK internal class g_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl.sdk;

public class g_2 {

    public static void i(g_2 g) {
    }
}
