// Stand-in for the AppLovin SDK AppLovinFullscreenActivity.
package com.applovin.adview;

public class AppLovinFullscreenActivity extends android.app.Activity {

    public static void a(AppLovinFullscreenActivity activity) {
    }
}
