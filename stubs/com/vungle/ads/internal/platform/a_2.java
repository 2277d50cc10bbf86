// Stand-in for the Vungle SDK internal class a_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.vungle.ads.internal.platform;

public class a_2 {

    public static void a(a_2 a, Object listener) {
    }

    public static void b(a_2 a, com.google.android.gms.appset.AppSetIdInfo info) {
    }
}
