// Stand-in for the InMobi SDK internal class dd_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.inmobi.media;

public class dd_2 {

    public static void a(java.util.HashMap map) {
    }
}
