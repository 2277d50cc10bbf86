// Stand-in for the AppLovin SDK internal class u_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl;

public class u_2 {

    public static final class a_2 {
        public static r2_2 b(android.os.Bundle bundle) {
            return null;
        }
    }
}
