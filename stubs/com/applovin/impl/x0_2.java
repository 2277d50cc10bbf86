// Stand-in for the AppLovin SDK internal class x0_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl;

public class x0_2 {

    public interface a_2 {
    }
}
