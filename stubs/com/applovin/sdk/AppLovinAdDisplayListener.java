// Stand-in for the AppLovin SDK AppLovinAdDisplayListener.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
}
