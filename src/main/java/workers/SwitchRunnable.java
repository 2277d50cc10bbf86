package workers;

import android.app.Activity;

import app.consent.UmpConsentHelper;
import permissionguide.Constants;

/**
 * A runnable merged from several, picked by code. Code 1: the consent request's 10-second timeout.
 * Code 15: Miui type 6, the app's details settings with the guide.
 */
public final class SwitchRunnable implements Runnable {
    public final int code;
    public final Object target;
    public final Object argument;

    public SwitchRunnable(int code, Object target, Object argument) {
        this.code = code;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (code == 1) {
            ((UmpConsentHelper.TimeoutState) target).timedOut = true;
            UmpConsentHelper.LOG.error("RequestConsentInfoUpdate timeout", null);
            if (argument != null) {
                ((Runnable) argument).run();
            }
        } else if (code == 15) {
            Constants.openAppDetailsSettings((Activity) argument, 4);
        }
    }
}
