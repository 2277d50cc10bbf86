// Stand-in for the AppLovin SDK internal class d_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.exoplayer2.ui;

public class d_2 {

    public static void u(d_2 d) {
    }
}
