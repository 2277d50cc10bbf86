// Stand-in for the AppLovin SDK MediationServiceImpl.
package com.applovin.impl.mediation;

public class MediationServiceImpl {

    public interface b_2 {
        static void a(b_2 b, com.applovin.mediation.MaxAd ad) {
        }
    }
}
