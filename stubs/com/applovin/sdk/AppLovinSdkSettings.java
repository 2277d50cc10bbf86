// Stand-in for the AppLovin SDK AppLovinSdkSettings.
package com.applovin.sdk;

public class AppLovinSdkSettings {

    private final java.util.Map<String, String> extraParameters = new java.util.HashMap<>();

    public java.util.Map<String, String> getExtraParameters() {
        return extraParameters;
    }
}
