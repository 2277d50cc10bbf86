// Stand-in for the AppLovin SDK internal class j_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl.sdk;

public class j_2 {

    public static void c(j_2 j, String s) {
    }
}
