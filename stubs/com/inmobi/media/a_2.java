// Stand-in for the InMobi SDK internal class a_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.inmobi.media;

public class a_2 {

    public static void b(a_2 a) {
    }
}
