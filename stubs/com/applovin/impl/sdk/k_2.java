// Stand-in for the AppLovin SDK internal class k_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl.sdk;

public class k_2 {

    public static void j(k_2 k) {
    }

    public static void n(k_2 k) {
    }

    public static void p(k_2 k) {
    }

    public com.applovin.sdk.AppLovinSdkSettings g0() {
        return new com.applovin.sdk.AppLovinSdkSettings();
    }

    public static void g(k_2 k) {
    }

    public static void h(k_2 k) {
    }

    public static void k(k_2 k, com.applovin.sdk.AppLovinSdk.SdkInitializationListener listener) {
    }

    public static void l(k_2 k, com.applovin.sdk.AppLovinSdkInitializationConfiguration config) {
    }

    public static void r(k_2 k, String s) {
    }
}
