package landing;

import android.app.Activity;

import com.velvotra.core.AdsManager;

/** Shows the interstitial that stands in for an app-open ad on the given activity, then finishes it. */
public final class AppOpenAdHolder {
    public final Activity activity;

    public AppOpenAdHolder(Activity activity) {
        this.activity = activity;
    }

    public static final class AppOpenCallback implements AdsManager.InterstitialAdCallback {
        public final AppOpenAdHolder holder;

        public AppOpenCallback(AppOpenAdHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAdClosed() {
            holder.activity.finish();
        }

        @Override
        public void onAdFailedToShow() {
            holder.activity.finish();
        }
    }
}
