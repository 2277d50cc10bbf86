// Stand-in for the InMobi SDK internal class v1_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.inmobi.media;

public class v1_2 {

    public static void a(v1_2 v) {
    }
}
