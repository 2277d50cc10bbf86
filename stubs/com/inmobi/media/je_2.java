// Stand-in for the InMobi SDK internal class je_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.inmobi.media;

public class je_2 {

    public static void a(je_2 j) {
    }
}
