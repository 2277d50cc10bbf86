// Stand-in for the AppLovin SDK internal class z9_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl;

public class z9_2 {

    public static void K(z9_2 z) {
    }
}
