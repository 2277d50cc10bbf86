// Stand-in for the AppLovin SDK AppLovinPostbackListener.
package com.applovin.sdk;

public interface AppLovinPostbackListener {
}
