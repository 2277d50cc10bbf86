// Stand-in for the InMobi SDK internal class gd_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.inmobi.media;

public class gd_2 {

    public static void a(gd_2 g, Object apk) {
    }
}
