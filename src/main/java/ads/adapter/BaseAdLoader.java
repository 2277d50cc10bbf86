/*
 * Holds the load flow shared by the ad loaders. loadAd combines the stored query info with the
 * config's ad string to build a request, registers the caller's callback on listener, and passes
 * the request to the subclass's startLoad. When there is no query info, it reports an error
 * through callback and startLoad never runs. listener must be assigned before loadAd, because
 * loadAd uses it and every startLoad casts it.
 */
package ads.adapter;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;
import com.google.android.gms.ads.query.QueryInfo;

import ads.core.AdLoadListener;
import ads.core.AdMetadata;

public abstract class BaseAdLoader<T> {

    public final com.unity3d.scar.adapter.common.c_2 callback;

    public final Context context;
    public final AdMetadata adConfig;
    public final QueryInfo queryInfo;

    /**
     * Holds the loaded ad that the subclasses' show methods read; null means there is nothing to
     * show yet.
     */
    public T ad;

    public com.google.ads.mediation.applovin.b_2 listener;

    public BaseAdLoader(Context context, AdMetadata adConfig, QueryInfo queryInfo,
                        com.unity3d.scar.adapter.common.c_2 callback)
    {
        this.context = context;
        this.adConfig = adConfig;
        this.queryInfo = queryInfo;
        this.callback = callback;
    }

    public final void loadAd(AdLoadListener adCallback) {
        AdMetadata config = this.adConfig;
        QueryInfo queryInfo = this.queryInfo;

        // A null queryInfo sends control to the error path below.
        if (queryInfo != null) {
            AdInfo adInfo = new AdInfo(queryInfo, config.getAdString());
            AdRequest adRequest = new AdRequest.Builder()
                    .setAdInfo(adInfo)
                    .build();

            // A null caller callback skips registration, but the load still starts.
            if (adCallback != null) {
                this.listener.a(adCallback);
            }
            startLoad(adRequest);
            return;
        }

        com.unity3d.scar.adapter.common.a_2 error = com.unity3d.scar.adapter.common.a_2.b(config);
        this.callback.handleError(error);
    }

    public abstract void startLoad(AdRequest adRequest);
}
