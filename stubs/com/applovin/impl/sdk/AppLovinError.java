// Stand-in for the AppLovin SDK AppLovinError.
package com.applovin.impl.sdk;

public class AppLovinError {
}
