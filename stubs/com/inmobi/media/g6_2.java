// Stand-in for the InMobi SDK internal class g6_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.inmobi.media;

public class g6_2 {

    public static void a(g6_2 g) {
    }

    public static void a(g6_2 g, String s) {
    }

    public static void a(g6_2 g, String a, String b) {
    }

    public static void b(g6_2 g) {
    }

    public static void b(g6_2 g, String s) {
    }

    public static void c(g6_2 g, String s) {
    }
}
