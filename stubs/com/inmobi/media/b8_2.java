// Stand-in for the InMobi SDK internal class b8_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.inmobi.media;

public class b8_2 {

    public static void a(b8_2 b, de_2 d) {
    }
}
