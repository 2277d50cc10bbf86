/*
 * Polls every 100 ms, up to the given total time, for the interstitial, and shows it on the
 * landing activity once it is ready. finishAfterAd runs after the ad closes, after it fails to
 * show, or when the time ends with no ad ready.
 */
package mainui;

import android.os.CountDownTimer;

import com.velvotra.core.AdsManager;

import ora.lib.main.ui.activity.BackToFrontLandingActivity;

/** Waits up to the given time for an interstitial; shows it once ready, else leaves the landing screen. */
public final class InterstitialCountDownTimer extends CountDownTimer {
    public final BackToFrontLandingActivity activity;
    private boolean shown;

    public InterstitialCountDownTimer(BackToFrontLandingActivity activity, long millis) {
        super(millis, 100);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        AdsManager adsManager = AdsManager.getInstance();
        // shown blocks a repeat show if a tick arrives after the first show has begun.
        if (shown || !adsManager.isInterstitialReady()) {
            return;
        }
        shown = true;
        // After cancel, onFinish no longer fires, so only the ad callbacks can finish the activity
        // from this point.
        cancel();
        adsManager.showInterstitialAd(activity, "I_BackToFront", new AdsManager.InterstitialAdCallback() {
            @Override
            public void onAdClosed() {
                activity.finishAfterAd();
            }

            @Override
            public void onAdFailedToShow() {
                activity.finishAfterAd();
            }
        });
    }

    @Override
    public void onFinish() {
        BackToFrontLandingActivity.LOG.debug("Interstitial not ready in time");
        activity.finishAfterAd();
    }
}
