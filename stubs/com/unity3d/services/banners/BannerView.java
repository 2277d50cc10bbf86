// Stand-in for the Unity Ads SDK BannerView.
package com.unity3d.services.banners;

public class BannerView extends android.widget.RelativeLayout {

    public BannerView(android.content.Context context) {
        super(context);
    }

    public static void a(BannerView view) {
    }
}
