// Stand-in for the AppLovin SDK internal class d_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl.sdk;

public class d_2 {

    public static void a(d_2 d) {
    }
}
