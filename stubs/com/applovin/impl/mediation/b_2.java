// Stand-in for the AppLovin SDK internal class b_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl.mediation;

public class b_2 {

    public static void a(b_2 b, com.applovin.impl.ke_2 k) {
    }
}
