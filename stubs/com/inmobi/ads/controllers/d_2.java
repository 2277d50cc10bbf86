// Stand-in for the InMobi SDK internal class d_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.inmobi.ads.controllers;

public class d_2 {

    public static void B(d_2 d, com.inmobi.ads.AdMetaInfo info) {
    }

    public static void C(d_2 d) {
    }

    public static void D(d_2 d) {
    }

    public static void z(d_2 d, com.inmobi.ads.AdMetaInfo info) {
    }
}
