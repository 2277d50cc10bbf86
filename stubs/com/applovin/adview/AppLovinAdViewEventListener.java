// Stand-in for the AppLovin SDK AppLovinAdViewEventListener.
package com.applovin.adview;

public interface AppLovinAdViewEventListener {
}
