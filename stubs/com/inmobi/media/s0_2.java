// Stand-in for the InMobi SDK internal class s0_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.inmobi.media;

public class s0_2 {

    public static void a(s0_2 s, android.app.ApplicationExitInfo info) {
    }
}
