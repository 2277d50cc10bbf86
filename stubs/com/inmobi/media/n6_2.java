// Stand-in for the InMobi SDK internal class n6_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.inmobi.media;

public class n6_2 {

    public static void a(n6_2 n, b2_2 b) {
    }

    public static void b(n6_2 n) {
    }
}
