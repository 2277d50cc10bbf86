/*
 * The four show methods share one path. After the delay, the interstitial scene is resolved
 * through a chain of getters that ends in getTrackingId, which returns null, so no ad shows unless
 * a subclass overrides one link of the chain. Without a scene the page is shown at once; with one,
 * it is shown after the ad completes or fails. Pending posts are dropped in onDestroy.
 */
package base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import adplacement.NativeAdPlacement;

import app.common.util.FormatHelper;

import mvp.BaseMvpActivity;

import result.TaskResultInfo;

import rq.TaskResultFragment;

/**
 * MVP activity of a feature that ends on a task-result page: after the given delay the screen's
 * interstitial (its scene named through one of the getters below) is offered, then the page
 * replaces the content of the container view.
 */
public class Base<P> extends BaseMvpActivity<P> {
    /**
     * A main-looper handler owned by this activity, so that onDestroy can clear everything it
     * posted.
     */
    private final Handler resultHandler = new Handler(Looper.getMainLooper());

    /**
     * Each getter falls through to the next one. Overriding any of them sets the scene for every
     * getter above it, and null means no interstitial.
     */
    public String getInterstitialTrackName() {
        return getInterstitialAdPosition();
    }

    public String getInterstitialAdPosition() {
        return getInterstitialAdScene();
    }

    public String getInterstitialAdScene() {
        return getPageName();
    }

    public String getPageName() {
        return getTrackingId();
    }

    public String getTrackingId() {
        return null;
    }

    public void showTaskResult(int taskType, int containerId, TaskResultInfo info, NativeAdPlacement placement, View okIcon, long delay) {
        Runnable showPage = () -> {
            // The delay or the ad can outlast the activity, so the page is not added to a
            // finishing or destroyed one.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // replace drops whatever is in the container. commitAllowingStateLoss lets the commit
            // run even after the state has been saved. info and placement are read here and must
            // not be null.
            getSupportFragmentManager().beginTransaction()
                    .replace(containerId, TaskResultFragment.newInstance(taskType, info.title, info.message, placement.scene))
                    .commitAllowingStateLoss();
        };
        resultHandler.postDelayed(() -> {
            String scene = getInterstitialTrackName();
            if (scene == null) {
                showPage.run();
                return;
            }
            // Both completion and failure show the page, so a failed ad never leaves the user
            // without a result.
            FormatHelper.showInterstitialAd(this, scene, new FormatHelper.InterstitialListener() {
                @Override
                public void onComplete() {
                    showPage.run();
                }

                @Override
                public void onFailed(Activity context) {
                    showPage.run();
                }
            });
        }, delay);
    }

    public void startTaskCompleteAnimation(int taskType, int containerId, TaskResultInfo info, NativeAdPlacement placement, View okIcon, long delay) {
        showTaskResult(taskType, containerId, info, placement, okIcon, delay);
    }

    public void openTaskResultPage(int taskType, int containerId, TaskResultInfo info, NativeAdPlacement placement, View okIcon, long delay) {
        showTaskResult(taskType, containerId, info, placement, okIcon, delay);
    }

    public void showResultPage(int taskType, int containerId, TaskResultInfo info, NativeAdPlacement placement, View okIcon, long delay) {
        showTaskResult(taskType, containerId, info, placement, okIcon, delay);
    }

    @Override
    protected void onDestroy() {
        // Removes a delayed show that has not run yet. An ad that is already showing can still
        // call back, which the finishing check above covers.
        resultHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
