// Stand-in for the Unity Ads SDK UnityAdsSDK.
package com.unity3d.services;

public class UnityAdsSDK {

    public static void a(com.unity3d.ads.IUnityAdsTokenListener listener, String token) {
    }
}
