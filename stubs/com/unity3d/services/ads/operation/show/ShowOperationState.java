// Stand-in for the Unity Ads SDK ShowOperationState.
package com.unity3d.services.ads.operation.show;

public class ShowOperationState {

    public static void a(ShowOperationState state, com.unity3d.ads.UnityAds.UnityAdsShowCompletionState completion) {
    }
}
