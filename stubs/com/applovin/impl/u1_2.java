// Stand-in for the AppLovin SDK internal class u1_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl;

public class u1_2 {

    public interface a_2 {
        static void e(a_2 a, String s) {
        }
    }
}
