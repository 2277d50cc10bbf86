// Stand-in for the InMobi SDK internal class l9_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.inmobi.media;

public class l9_2 {

    public static void a(b9_2 b, c9_2 c) {
    }
}
