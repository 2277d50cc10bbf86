// Stand-in for the InMobi SDK internal class c0_2 (obfuscated): only what the merged dispatcher cases call.
package com.inmobi.media;

public class c0_2 {

    public static void c(Object task) {
    }
}
