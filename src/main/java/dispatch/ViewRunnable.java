package dispatch;

import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import speedcontract.SpeedTestView;

/** Merged runnable (target, code); 15: the speed test's upload starts from zero; 16: the traffic list scrolls to the top. */
public final class ViewRunnable implements Runnable {
    public final Object target;
    public final int code;

    public ViewRunnable(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void run() {
        if (code == 15) {
            ((SpeedTestView) target).onUploadProgress(0L);
        } else {
            ((NetworkTrafficMainActivity) target).appsRecyclerView.smoothScrollToPosition(0);
        }
    }
}
