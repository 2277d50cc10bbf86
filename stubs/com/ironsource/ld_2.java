// Stand-in for the ironSource SDK internal class ld_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.ironsource;

public class ld_2 {

    public android.webkit.WebView c;
}
