// Stand-in for the Mintegral SDK internal class c_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.mbridge.msdk.foundation.controller;

public class c_2 {

    public static c_2 l() {
        return new c_2();
    }

    public String k() {
        return null;
    }
}
