// Stand-in for the InMobi SDK internal class gb_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.inmobi.media;

public class gb_2 {

    public static void a(gb_2 g) {
    }
}
