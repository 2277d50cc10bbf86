// Stand-in for the Mintegral SDK internal class h_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.mbridge.msdk.c;

public class h_2 {

    public g_2 b(String appId) {
        return null;
    }
}
