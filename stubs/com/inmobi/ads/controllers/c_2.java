// Stand-in for the InMobi SDK internal class c_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.inmobi.ads.controllers;

public class c_2 {

    public static void z(c_2 c, com.inmobi.ads.AdMetaInfo info) {
    }
}
