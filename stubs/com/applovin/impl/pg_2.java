// Stand-in for the AppLovin SDK internal class pg_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl;

public class pg_2 {

    public static void g(pg_2 p, android.webkit.WebView webView) {
    }
}
