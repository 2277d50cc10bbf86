// Stand-in for the AppLovin SDK internal class rh_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl;

public class rh_2 implements r2_2 {

    public rh_2(android.os.Bundle bundle) {
    }
}
