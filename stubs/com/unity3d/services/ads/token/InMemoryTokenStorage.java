// Stand-in for the Unity Ads SDK InMemoryTokenStorage.
package com.unity3d.services.ads.token;

public class InMemoryTokenStorage {

    public static void a(String token) {
    }
}
