// Stand-in for the InMobi SDK internal class o8_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.inmobi.media;

public class o8_2 {

    public static void a(java.lang.ref.WeakReference ref) {
    }

    public static void b(java.lang.ref.WeakReference ref) {
    }
}
