// Stand-in for the InMobi SDK internal class w7_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.inmobi.media;

public class w7_2 {

    public static void d(w7_2 w) {
    }
}
