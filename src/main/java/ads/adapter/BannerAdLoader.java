/*
 * Loads a banner ad into a view that the caller places in a container. The base class's loadAd
 * builds the request and then calls startLoad here. adView, container, width and height must
 * already be set, and listener must be a BannerAdListener.
 */
package ads.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.query.QueryInfo;

import ads.core.AdMetadata;

public final class BannerAdLoader extends BaseAdLoader<com.google.android.gms.ads.AdView> {

    public AdView adView;
    public RelativeLayout container;

    public int width;
    public int height;

    public BannerAdLoader(Context context, AdMetadata adConfig, QueryInfo queryInfo,
                          com.unity3d.scar.adapter.common.c_2 callback)
    {
        super(context, adConfig, queryInfo, callback);
    }

    @Override
    public void startLoad(AdRequest adRequest) {
        // If container or adView is still null, the load is skipped and no error is reported.
        ViewGroup view = this.container;
        if (view != null) {
            BaseAdView adView = this.adView;
            if (adView != null) {
                // The view is attached to the container before it is configured and loaded.
                view.addView(adView);
                // For example, a width of 320 and a height of 50 give a 320 by 50 ad size.
                adView.setAdSize(new AdSize(width, height));
                adView.setAdUnitId(adConfig.adUnitId);
                adView.setAdListener(((BannerAdListener) listener).adListener);
                adView.loadAd(adRequest);
            }
        }
    }
}
