// Stand-in for the AppLovin SDK internal class w0_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl;

public class w0_2 {

    public static void m(x0_2 x, g9_2 g) {
    }

    public static void C(x0_2.a_2 a, df_2 d, x0_2 x) {
    }

    public static void g0(x0_2.a_2 a, wd_2 w, x0_2 x) {
    }

    public static void h(x0_2.a_2 a, hr_2 h, x0_2 x) {
    }

    public static void x(x0_2.a_2 a, r5_2 r, x0_2 x) {
    }
}
