// Stand-in for the AppLovin SDK internal class ee_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl;

public class ee_2 {

    public static final class a_2 {
        public static void e(a_2 a, ee_2 b, com.applovin.impl.pc_2 c, com.applovin.impl.wd_2 d, Exception e, boolean f) {
        }
    }
}
