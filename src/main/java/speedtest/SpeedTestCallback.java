package speedtest;

import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;

/** A speed test timer as the end-of-upload step sees it: the presenter it times. */
public interface SpeedTestCallback {
    NetworkSpeedTestPresenter getPresenter();
}
