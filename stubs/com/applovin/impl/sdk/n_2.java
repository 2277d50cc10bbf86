// Stand-in for the AppLovin SDK internal class n_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl.sdk;

public class n_2 {

    public static void i(n_2 n) {
    }
}
