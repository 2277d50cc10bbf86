// Stand-in for the Facebook SDK internal class m_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.facebook.internal;

public class m_2 {

    public m_2(Object callback, l_2.b_2 feature) {
    }
}
