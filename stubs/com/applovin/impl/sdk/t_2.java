// Stand-in for the AppLovin SDK internal class t_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl.sdk;

public class t_2 {

    public void a(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
