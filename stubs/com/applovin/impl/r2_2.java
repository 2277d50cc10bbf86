// Stand-in for the AppLovin SDK internal class r2_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.applovin.impl;

public interface r2_2 {

    interface a_2 {
        r2_2 a(android.os.Bundle bundle);
    }
}
