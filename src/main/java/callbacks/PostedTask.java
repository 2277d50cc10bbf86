package callbacks;

import contract.MainViewContract;
import ora.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;
import wifiresult.ScanResultInfo;

/** Merged runnable (code, target, value); 13: the SSL strip check's result, shown in the third slot. */
public final class PostedTask implements Runnable {
    public final int code;
    public final Object target;
    public final Object value;

    public PostedTask(int code, Object target, Object value) {
        this.code = code;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        if (code == 9) {
            ((app.brinelia.RecentAppFragment) target).appAdapter.submitList((java.util.List) value);
            return;
        }
        MainViewContract view = ((WifiSecurityMainPresenter) target).view;
        if (view != null) {
            view.showRiskItemThird((ScanResultInfo) value);
        }
    }
}
