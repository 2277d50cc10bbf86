// Stand-in for the AppLovin SDK internal class te_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl;

public class te_2 {

    public static void b(te_2 t, android.content.Context context) {
    }
}
