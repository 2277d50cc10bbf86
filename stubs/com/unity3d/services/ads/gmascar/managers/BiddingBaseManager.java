// Stand-in for the Unity Ads SDK BiddingBaseManager.
package com.unity3d.services.ads.gmascar.managers;

public class BiddingBaseManager {

    public static void c(BiddingBaseManager manager, com.unity3d.services.ads.gmascar.models.BiddingSignals signals) {
    }
}
