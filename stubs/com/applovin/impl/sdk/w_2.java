// Stand-in for the AppLovin SDK internal class w_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl.sdk;

public class w_2 {

    public static void a(w_2 w, java.util.List list, android.view.InputEvent event) {
    }

    public static void d(w_2 w, java.util.List list) {
    }
}
