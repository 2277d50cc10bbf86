/*
 * Relays AdsManager interstitial events to an optional FormatHelper.InterstitialListener: when the
 * ad is shown the listener's onComplete runs, and when it is closed onFailed runs with the stored
 * activity.
 */
package app.common.util;

import android.app.Activity;

import com.velvotra.core.AdsManager;

public final class InterstitialCallbackAdapter implements AdsManager.InterstitialAdCallback {
    public final FormatHelper.InterstitialListener callback;
    public final Activity activity;

    public InterstitialCallbackAdapter(Activity activity, String tag, FormatHelper.InterstitialListener callback) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        // The listener may be null because FormatHelper passes its @Nullable argument through
        // unchanged.
        if (callback != null) {
            callback.onFailed(activity);
        }
    }

    @Override
    public final void onAdShowed() {
        if (callback != null) {
            callback.onComplete();
        }
    }
}
