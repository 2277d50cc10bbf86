// Stand-in for the Unity Ads SDK UnityAds.
package com.unity3d.ads;

public class UnityAds {

    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }
}
