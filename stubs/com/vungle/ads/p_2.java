// Stand-in for the Vungle SDK internal class p_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.vungle.ads;

public class p_2 {

    public static final class a {
        public static void d(p_2 p) {
        }

        public static void f(p_2 p) {
        }

        public static void c(p_2 p) {
        }
    }
}
