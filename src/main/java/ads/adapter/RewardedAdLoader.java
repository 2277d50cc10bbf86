/*
 * Loads and shows a rewarded ad in the same way as the interstitial loader. startLoad passes the
 * request to RewardedAd.load with the load callback of the RewardedAdListener held in listener.
 * show displays the stored ad.
 */
package ads.adapter;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;

import ads.core.AdMetadata;
import ads.core.ShowableAd;

public final class RewardedAdLoader extends BaseAdLoader<RewardedAd> implements ShowableAd
{
    public RewardedAdLoader(Context context, AdMetadata adConfig, QueryInfo queryInfo,
                            com.unity3d.scar.adapter.common.c_2 callback)
    {
        super(context, adConfig, queryInfo, callback);
    }

    @Override
    public void show(Activity activity) {
        RewardedAd ad = this.ad;
        if (ad != null) {
            // The same listener also supplies the reward callback, which the ad receives when it
            // is shown.
            OnUserEarnedRewardListener callback = ((RewardedAdListener) this.listener).rewardListener;
            ad.show(activity, callback);
        } else {
            var error = com.unity3d.scar.adapter.common.a_2.a(adConfig);
            callback.handleError(error);
        }
    }

    @Override
    public void startLoad(AdRequest req) {
        String adUnitId     = this.adConfig.adUnitId;
        var loadCallback    = ((RewardedAdListener) this.listener).loadCallback;
        RewardedAd.load(this.context, adUnitId, req, loadCallback);
    }
}
