// Stand-in for the Unity Ads SDK INativeTokenGeneratorListener.
package com.unity3d.services.ads.token;

public interface INativeTokenGeneratorListener {

    void onReady(String token);
}
