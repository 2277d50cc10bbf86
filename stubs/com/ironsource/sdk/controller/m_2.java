// Stand-in for the ironSource SDK internal class m_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.ironsource.sdk.controller;

public class m_2 {

    public static final class b_2 {
        public b_2(String message, Object api) {
        }

        public m_2 a() {
            return new m_2();
        }
    }
}
