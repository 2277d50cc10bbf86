// Stand-in for the Vungle SDK internal class w_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.vungle.ads;

public class w_2 {

    public static final class a {
        public static void a(w_2 w) {
        }

        public static void d(w_2 w) {
        }

        public static void e(w_2 w) {
        }
    }
}
