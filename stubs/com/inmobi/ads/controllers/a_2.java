// Stand-in for the InMobi SDK internal class a_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.inmobi.ads.controllers;

public class a_2 {

    public static void d(a_2 a) {
    }

    public static void a(a_2 a, com.inmobi.media.vc_2 v) {
    }

    public static void a(android.content.Context context, a_2 a) {
    }

    public static void b(a_2 a, com.inmobi.media.gb_2 g) {
    }

    public static final class e {
        public static void a(com.inmobi.media.i8_2 i, a_2 a) {
        }
    }

    public static final class f {
        public static void a(a_2 a) {
        }
    }
}
