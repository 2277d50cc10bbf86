// Stand-in for the Vungle SDK internal class g_2 (obfuscated): only what the merged dispatcher cases call.
package com.vungle.ads.internal.util;

public class g_2 {

    public static void a(String s, g_2 g, Object callback) {
    }
}
