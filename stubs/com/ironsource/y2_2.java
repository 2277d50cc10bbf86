// Stand-in for the ironSource SDK internal class y2_2 (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.ironsource;

public class y2_2 {

    public interface d_2 {
        void a(t5_2 request);
    }
}
