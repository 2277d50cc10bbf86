// Stand-in for the InMobi SDK internal class i9_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.inmobi.media;

public class i9_2 {

    public static void a(i9_2 i, android.view.View view) {
    }
}
