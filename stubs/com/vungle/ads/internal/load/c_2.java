// Stand-in for the Vungle SDK internal class c_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.vungle.ads.internal.load;

public class c_2 {

    public static void a(c_2 c) {
    }

    public static void b(c_2 c, a_2 task) {
    }
}
