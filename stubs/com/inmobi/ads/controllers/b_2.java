// Stand-in for the InMobi SDK internal class b_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.inmobi.ads.controllers;

public class b_2 {

    public static void a(b_2 b, android.widget.RelativeLayout layout) {
    }

    public static void a(b_2 b, com.inmobi.ads.AdMetaInfo info) {
    }
}
