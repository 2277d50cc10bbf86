// Stand-in for the Unity SCAR ad listener base that the shrinker placed here (obfuscated b): holds the load listener; no ad ever loads.
package com.google.ads.mediation.applovin;

public class b_2 {

    public Object loadListener;

    public void a(Object loadListener) {
        this.loadListener = loadListener;
    }
}
