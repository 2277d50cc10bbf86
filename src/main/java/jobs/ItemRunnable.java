package jobs;

import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;
import wifiresult.ScanResultInfo;

/** Merged runnable; code 8 (the only one the app builds): reveals the network access check's result. */
public final class ItemRunnable implements Runnable {
    private final WifiSecurityMainActivity activity;
    private final ScanResultInfo result;

    public ItemRunnable(int code, WifiSecurityMainActivity activity, ScanResultInfo result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        WifiSecurityMainActivity.setSecurityStateIcon(activity.netAccessStateIcon, false, result.code == 0);
    }
}
