// Stand-in for the AppLovin SDK internal class jc_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl;

public class jc_2 {

    public interface a_2 {
        void a(Object result);
    }

    public interface b_2 {
        void a(Object obj, g9_2 g);
    }
}
