package androidx.emoji2.text;

import ora.lib.applock.ui.presenter.BreakInAlertsAfterUnlockPresenter;
import ora.lib.toolbar.service.ToolbarService;

/** App code the shrinker placed here: merged runnable, built as new n_2(target, code). */
public final class n_2 implements Runnable {
    public final Object target;
    public final int code;

    public n_2(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 18: {
                ((BreakInAlertsAfterUnlockPresenter) target).alertManager.markAlertsSeen();
                break;
            }
            case 20: {
                ToolbarService service = (ToolbarService) target;
                service.getNotificationManager().notify(180702, service.mNotification);
                break;
            }
            default:
                throw new IllegalArgumentException("No case " + code);
        }
    }
}
