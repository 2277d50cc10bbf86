// Stand-in for the AppLovin SDK internal class e_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl.sdk;

public class e_2 {

    public static void k(e_2 e) {
    }
}
