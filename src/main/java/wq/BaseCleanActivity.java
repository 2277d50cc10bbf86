package wq;

import app.ui.clean.CleanView;

import base.BaseActivity;

/**
 * {@link BaseActivity} under the name the duplicate-files screen uses. initScan asks for storage
 * access, then has the presenter scan.
 */
public class BaseCleanActivity<P> extends BaseActivity<P> {
    public void initScan() {
        startPermissionCheck();
    }

    @Override
    public void onSetupDone() {
        ((CleanView) presenterDelegate.getPresenter()).startScan();
    }
}
