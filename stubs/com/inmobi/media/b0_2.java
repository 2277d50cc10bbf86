// Stand-in for the InMobi SDK internal class b0_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.inmobi.media;

public class b0_2 {

    public static void a(b0_2 b) {
    }
}
