// Stand-in for the AppLovin SDK internal class vg_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl;

public class vg_2 {

    public static void m(vg_2 v) {
    }
}
