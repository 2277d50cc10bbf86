package runnables;

import contract.MainViewContract;
import ora.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;
import wifiresult.ScanResultInfo;

/** Merged runnable; code 9 (the only one the app builds): the Wi-Fi authentication check's result, shown in the second slot. */
public final class ResultRunnable implements Runnable {
    private final WifiSecurityMainPresenter presenter;
    private final ScanResultInfo result;

    public ResultRunnable(int code, WifiSecurityMainPresenter presenter, ScanResultInfo result) {
        this.presenter = presenter;
        this.result = result;
    }

    @Override
    public void run() {
        MainViewContract view = presenter.view;
        if (view != null) {
            view.showRiskItemSecond(result);
        }
    }
}
