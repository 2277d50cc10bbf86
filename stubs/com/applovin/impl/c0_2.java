// Stand-in for the AppLovin SDK internal class c0_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl;

public class c0_2 {

    public static void b(a0_2 a, ob_2 view, com.applovin.impl.sdk.k_2 sdk, com.applovin.mediation.MaxDebuggerAdUnitDetailActivity activity) {
    }
}
