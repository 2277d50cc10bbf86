// Stand-in for the AppLovin SDK AppLovinAdRewardListener.
package com.applovin.sdk;

public interface AppLovinAdRewardListener {
}
