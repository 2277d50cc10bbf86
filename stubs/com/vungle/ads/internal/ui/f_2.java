// Stand-in for the Vungle SDK internal class f_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.vungle.ads.internal.ui;

public class f_2 {

    public static void b(f_2 f, android.webkit.WebView webView) {
    }
}
