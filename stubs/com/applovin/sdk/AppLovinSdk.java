// Stand-in for the AppLovin SDK AppLovinSdk.
package com.applovin.sdk;

public class AppLovinSdk {

    public interface SdkInitializationListener {
    }
}
