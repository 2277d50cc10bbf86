// Stand-in for the AppLovin SDK internal class we_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl;

public class we_2 {

    public void h() {
    }
}
