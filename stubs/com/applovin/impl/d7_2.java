// Stand-in for the AppLovin SDK internal class d7_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl;

public class d7_2 {

    public interface a_2 {
        void c();

        static void a(a_2 a, d7_2 d) {
        }
    }
}
