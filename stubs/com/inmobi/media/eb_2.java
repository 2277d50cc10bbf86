// Stand-in for the InMobi SDK internal class eb_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.inmobi.media;

public class eb_2 {

    public static void b(eb_2 e) {
    }

    public static void c(eb_2 e) {
    }
}
