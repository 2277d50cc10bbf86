package app.dispatch1;

import app.consent.UmpConsentHelper;

/** Runnable picked by code. Code 1: the consent request's 10-second timeout. */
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
        }
    }
}
