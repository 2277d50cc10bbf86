// Stand-in for the InMobi SDK internal class m1_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.inmobi.media;

public class m1_2 {

    public static void d(m1_2 m) {
    }

    public static void g(m1_2 m) {
    }
}
