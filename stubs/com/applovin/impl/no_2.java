// Stand-in for the AppLovin SDK internal class no_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl;

public class no_2 {

    public static final class d_2 {
        public static r2_2 b(android.os.Bundle bundle) {
            return null;
        }
    }
}
