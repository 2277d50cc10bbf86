// Stand-in for the ironSource SDK internal class ma_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.ironsource;

public class ma_2 {

    public void F() {
    }
}
