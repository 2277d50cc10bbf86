// Stand-in for the AppLovin SDK internal class e0_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl;

public class e0_2 {

    public static void s(e0_2 e, android.webkit.WebView webView) {
    }
}
