// Stand-in for the Vungle SDK internal class e_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.vungle.ads.internal.presenter;

public class e_2 {

    public static void g(e_2 e) {
    }
}
