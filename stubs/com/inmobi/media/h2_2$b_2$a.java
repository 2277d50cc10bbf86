// Stand-in for the InMobi SDK internal class h2_2$b_2$a (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.inmobi.media;

public class h2_2$b_2$a {

    public static void a(h2_2$b_2$a a, f2_2 f, android.os.Handler handler, h2_2.b_2 b, android.webkit.WebView webView) {
    }
}
