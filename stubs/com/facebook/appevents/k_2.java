// Stand-in for the Facebook SDK internal class k_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.facebook.appevents;

public class k_2 {

    public static void a(a_2 a, u_2 u) {
    }
}
