// Stand-in for the InMobi SDK internal class e9_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.inmobi.media;

public class e9_2 {

    public static void D(e9_2 e) {
    }

    public static void E(e9_2 e, com.inmobi.ads.AdMetaInfo info) {
    }

    public static void B(e9_2 e, com.inmobi.ads.AdMetaInfo info) {
    }
}
