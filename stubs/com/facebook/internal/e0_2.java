// Stand-in for the Facebook SDK internal class e0_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.facebook.internal;

public class e0_2 {

    public static String s(String algorithm, byte[] bytes) {
        return null;
    }
}
