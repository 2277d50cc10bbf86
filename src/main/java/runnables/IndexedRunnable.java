package runnables;

import networkspeed.SpeedTestCountdown;
import ora.lib.junkclean.ui.activity.CleanJunkActivity;
import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;
import speedcontract.SpeedTestView;

/** Merged runnable (target, code). Code 12: the junk clean result, deferred until the screen is resumed. Code 20: an upload countdown tick. */
public final class IndexedRunnable implements Runnable {
    public final Object target;
    public final int code;

    public IndexedRunnable(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void run() {
        if (code == 12) {
            ((CleanJunkActivity) target).showCleanResult(false);
        } else if (code == 20) {
            // An upload countdown tick: the view shows the upload speed measured so far.
            NetworkSpeedTestPresenter presenter = ((SpeedTestCountdown) target).presenter;
            SpeedTestView view = (SpeedTestView) presenter.view;
            if (view != null) {
                view.onUploadProgress(presenter.speedTest.uploadSpeed);
            }
        }
    }
}
