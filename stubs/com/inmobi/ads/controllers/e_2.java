// Stand-in for the InMobi SDK internal class e_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.inmobi.ads.controllers;

public class e_2 {

    public static void m(e_2 e, com.inmobi.ads.banner.a_2 banner) {
    }

    public static void r(e_2 e, java.util.Map map) {
    }

    public static void t(e_2 e) {
    }
}
