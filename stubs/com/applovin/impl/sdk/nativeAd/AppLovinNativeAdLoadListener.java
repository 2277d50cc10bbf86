// Stand-in for the AppLovin SDK AppLovinNativeAdLoadListener.
package com.applovin.impl.sdk.nativeAd;

public interface AppLovinNativeAdLoadListener {
}
