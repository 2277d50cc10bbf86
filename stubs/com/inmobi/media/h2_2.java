// Stand-in for the InMobi SDK internal class h2_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.inmobi.media;

public class h2_2 {

    public static final class b_2 {
    }

    public static void a(f2_2 f, e5_2 e) {
    }
}
