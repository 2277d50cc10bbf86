// Stand-in for the InMobi SDK internal class d6_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.inmobi.media;

public class d6_2 {

    public static void b(d6_2 d) {
    }

    public static void d(d6_2 d) {
    }

    public static void e(d6_2 d) {
    }
}
