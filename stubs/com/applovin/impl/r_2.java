// Stand-in for the AppLovin SDK internal class r_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl;

public class r_2 {

    public interface b_2 {
        void a(android.app.Activity activity);
    }
}
