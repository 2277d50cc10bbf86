// Stand-in for the Facebook SDK internal class n_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.facebook.internal;

public class n_2 {

    public static void c(m_2 m) {
    }
}
