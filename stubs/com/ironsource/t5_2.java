// Stand-in for the ironSource SDK internal class t5_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.ironsource;

public class t5_2 {

    public void a(Object listener) {
    }
}
