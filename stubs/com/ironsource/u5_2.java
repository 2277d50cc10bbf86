// Stand-in for the ironSource SDK internal class u5_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.ironsource;

public interface u5_2 {

    void a(q5_2 loadRequest);
}
