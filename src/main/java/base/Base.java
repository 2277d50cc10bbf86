package base;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import adplacement.NativeAdPlacement;

import mvp.BaseMvpActivity;

import result.TaskResultInfo;

import rq.TaskResultFragment;

/**
 * MVP activity of a feature that ends on a task-result page: after the given delay the page
 * replaces the content of the container view. Screens name their interstitial scene through
 * one of the getters below.
 */
public class Base<P> extends BaseMvpActivity<P> {
    private final Handler resultHandler = new Handler(Looper.getMainLooper());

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
        resultHandler.postDelayed(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(containerId, TaskResultFragment.newInstance(taskType, info.title, info.message, placement.scene))
                    .commitAllowingStateLoss();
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
        resultHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
