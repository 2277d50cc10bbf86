// Stand-in for Google Mobile Ads BaseAdView: loadAd never fills (the listener gets onAdFailedToLoad with NO_FILL).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class BaseAdView extends ViewGroup {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    BaseAdView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public ResponseInfo getResponseInfo() {
        return null;
    }

    /**
     * This never requests an ad: unlike the library, it always posts a no-fill failure (code 3) to
     * the main thread.
     */
    public void loadAd(AdRequest request) {
        AdListener listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads")));
        }
    }
}
