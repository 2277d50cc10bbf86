/*
 * One polling step for an engine row. When run, it checks whether an interstitial ad is ready. If
 * it is, the activity finishes the row; if not, control goes back to checkEngineDelay with the
 * step count lowered by one.
 */
package delay;

import com.velvotra.core.AdsManager;

import model.InitEngineItem;

import ora.lib.main.ui.activity.InitEngineActivity;

/**
 * One wait step of the engine row: done once the interstitial is ready, else another step.
 */
public final class EngineDelayRunnable implements Runnable {
    public final InitEngineActivity activity;
    public final InitEngineItem item;
    public final long delayTime;
    public final int delay;

    public EngineDelayRunnable(InitEngineActivity activity, InitEngineItem item, long delayTime, int delay) {
        this.activity = activity;
        this.item = item;
        this.delayTime = delayTime;
        this.delay = delay;
    }

    @Override
    public void run() {
        if (AdsManager.getInstance().isInterstitialReady()) {
            activity.completeInit(item);
        } else {
            // delay counts the remaining steps; delayTime is passed on unchanged to the next step.
            activity.checkEngineDelay(item, delayTime, delay - 1);
        }
    }
}
