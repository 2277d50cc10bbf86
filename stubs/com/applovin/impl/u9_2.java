// Stand-in for the AppLovin SDK internal class u9_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl;

public class u9_2 {

    public static void k(o8_2 o, Runnable r) {
    }

    public static void d(o8_2 o, Runnable r) {
    }
}
