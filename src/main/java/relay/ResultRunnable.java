package relay;

import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;
import results.SpeedTestResult;
import speedcontract.SpeedTestView;

/** Merged runnable (code, target, result); 15: shows the speed test server's answer (ip, country) on the presenter's view. */
public final class ResultRunnable implements Runnable {
    public final int code;
    public final Object target;
    public final SpeedTestResult result;

    public ResultRunnable(int code, Object target, SpeedTestResult result) {
        this.code = code;
        this.target = target;
        this.result = result;
    }

    @Override
    public void run() {
        SpeedTestView view = (SpeedTestView) ((NetworkSpeedTestPresenter) target).view;
        if (view != null) {
            view.showLocation(result.ip, result.location);
        }
    }
}
