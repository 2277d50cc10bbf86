// Stand-in for the AppLovin SDK AppLovinSdkInitializationConfiguration.
package com.applovin.sdk;

public class AppLovinSdkInitializationConfiguration {
}
