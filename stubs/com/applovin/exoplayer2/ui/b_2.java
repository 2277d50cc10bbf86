// Stand-in for the AppLovin SDK internal class b_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.exoplayer2.ui;

public class b_2 {

    public static void b(b_2 b) {
    }
}
