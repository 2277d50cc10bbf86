// Stand-in for the AppLovin SDK internal class aa_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl;

public class aa_2 {

    public static void F(aa_2 a) {
    }
}
