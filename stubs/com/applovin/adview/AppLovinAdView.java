// Stand-in for the AppLovin SDK AppLovinAdView.
package com.applovin.adview;

public class AppLovinAdView extends android.widget.RelativeLayout {

    public AppLovinAdView(android.content.Context context) {
        super(context);
    }
}
