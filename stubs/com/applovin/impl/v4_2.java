// Stand-in for the AppLovin SDK internal class v4_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl;

public interface v4_2 {

    void accept(Object value);
}
