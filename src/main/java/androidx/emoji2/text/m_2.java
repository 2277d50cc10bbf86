package androidx.emoji2.text;

import billing.BillingManager;

/** App code the shrinker placed here: merged runnable, built as new m_2(target, code). */
public final class m_2 implements Runnable {
    public final Object target;
    public final int code;

    public m_2(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 12:
                ((BillingManager.SkuDetailsQueryCallback) target).onResult(BillingManager.ResultCode.Misc);
                break;
            case 16:
                // The selected break-in reports deleted: the list loads again.
                ((ora.lib.applock.ui.presenter.BreakInAlertListPresenter) target).showProgress();
                break;
            default:
                throw new IllegalArgumentException("No case " + code);
        }
    }
}
