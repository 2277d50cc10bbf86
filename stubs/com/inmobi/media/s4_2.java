// Stand-in for the InMobi SDK internal class s4_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.inmobi.media;

public class s4_2 {

    public static void a(s4_2 s, android.view.View view) {
    }
}
