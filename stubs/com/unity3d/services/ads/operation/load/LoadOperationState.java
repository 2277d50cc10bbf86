// Stand-in for the Unity Ads SDK LoadOperationState.
package com.unity3d.services.ads.operation.load;

public class LoadOperationState {

    public static void a(LoadOperationState state) {
    }
}
