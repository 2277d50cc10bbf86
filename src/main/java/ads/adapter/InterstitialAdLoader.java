/*
 * Loads and shows a full-screen interstitial ad. startLoad passes the request to the static
 * InterstitialAd.load, using the load callback of the InterstitialAdListener held in listener.
 * show displays the stored ad once it is present.
 */
package ads.adapter;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.query.QueryInfo;

import ads.core.AdMetadata;
import ads.core.ShowableAd;

public final class InterstitialAdLoader extends BaseAdLoader<com.google.android.gms.ads.interstitial.InterstitialAd>
    implements ShowableAd
{
    public InterstitialAdLoader(Context context, AdMetadata adConfig, QueryInfo queryInfo,
                                com.unity3d.scar.adapter.common.c_2 callback)
    {
        super(context, adConfig, queryInfo, callback);
    }

    @Override
    public void show(Activity activity) {
        InterstitialAd ad = this.ad;
        // Calling show before ad is set reports an error built from the config through callback
        // instead of throwing.
        if (ad != null) {
            ad.show(activity);
        } else {
            var error = com.unity3d.scar.adapter.common.a_2.a(adConfig);
            callback.handleError(error);
        }
    }

    @Override
    public void startLoad(AdRequest req) {
        String adUnitId = this.adConfig.adUnitId;
        var callback = ((InterstitialAdListener) this.listener).loadCallback;

        InterstitialAd.load(this.context, adUnitId, req, callback);
    }
}
