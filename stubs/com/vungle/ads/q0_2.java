// Stand-in for the Vungle SDK internal class q0_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.vungle.ads;

public class q0_2 {

    public static void d(q0_2 q, android.view.View view) {
    }

    public static void e(q0_2 q, android.view.View view) {
    }

    public static final class b {
        public static void b(q0_2 q, com.vungle.ads.o1_2 o) {
        }

        public static void c(q0_2 q) {
        }

        public static void d(q0_2 q) {
        }
    }
}
