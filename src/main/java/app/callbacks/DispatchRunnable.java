package app.callbacks;

import ora.lib.toolbar.service.ToolbarService;

/** Merged runnable, built as new DispatchRunnable(target, code). */
public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final int code;

    public DispatchRunnable(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 16: {
                ToolbarService service = (ToolbarService) target;
                service.getNotificationManager().notify(180702, service.mNotification);
                break;
            }
            case 9:
                // The product query failed: the caller hears it as a miscellaneous billing error.
                ((billing.BillingManager.SkuDetailsQueryCallback) target).onResult(billing.BillingManager.ResultCode.Misc);
                break;
            case 12:
                // Break-in reports cleared: the list loads again.
                ((ora.lib.applock.ui.presenter.BreakInAlertListPresenter) target).showProgress();
                break;
            default:
                throw new IllegalArgumentException("No case " + code);
        }
    }
}
