// Stand-in for the AppLovin SDK internal class gr_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl;

public class gr_2 {

    public interface a_2 {
        static void f(a_2 a, r5_2 r) {
        }

        static void c(a_2 a, Exception e) {
        }
    }
}
