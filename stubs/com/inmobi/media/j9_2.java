// Stand-in for the InMobi SDK internal class j9_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.inmobi.media;

public class j9_2 {

    public static void a(j9_2 j) {
    }
}
