// Stand-in for the ironSource SDK internal class ld (obfuscated): the calls of the merged dispatcher cases; no SDK runs here.
package com.ironsource;

public class ld {

    public interface b {
        void onUIReady();
    }
}
