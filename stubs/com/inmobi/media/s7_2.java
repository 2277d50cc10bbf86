// Stand-in for the InMobi SDK internal class s7_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.inmobi.media;

public class s7_2 {

    public static void a(s7_2 s) {
    }
}
