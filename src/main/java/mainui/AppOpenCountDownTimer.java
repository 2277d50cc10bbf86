/*
 * Polls every 100 ms, up to the given total time, for the app-open ad, and shows it on the landing
 * activity the first time it is ready. The activity's finishAfterAd runs in every outcome: when
 * the ad closes, when it fails to show, or when time runs out with no ad.
 */
package mainui;

import android.os.CountDownTimer;

import com.velvotra.core.AdsManager;

import ora.lib.main.ui.activity.BackToFrontLandingActivity;

/** Waits up to the given time for an app-open ad; shows it once ready, else leaves the landing screen. */
public final class AppOpenCountDownTimer extends CountDownTimer {
    public final BackToFrontLandingActivity activity;
    private boolean shown;

    public AppOpenCountDownTimer(BackToFrontLandingActivity activity, long millis) {
        super(millis, 100);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        AdsManager.AppOpenAdLoader loader = AdsManager.getInstance().appOpenAdLoader;
        // shown stops a second showAd from a tick that was already queued before cancel took
        // effect.
        if (shown || loader == null || !loader.isAdReady()) {
            return;
        }
        shown = true;
        // Cancelling stops further ticks and keeps onFinish from also calling finishAfterAd while
        // the ad is on screen.
        cancel();
        loader.showAd(activity, "O_BackToFront", new AdsManager.AdShowCallback() {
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
        BackToFrontLandingActivity.LOG.debug("App open ad not ready in time");
        activity.finishAfterAd();
    }
}
