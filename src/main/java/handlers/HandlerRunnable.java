package handlers;

import android.app.Activity;

import permissionguide.Constants;

/** A runnable merged from several, picked by code. Code 15: Miui battery optimization. */
public final class HandlerRunnable implements Runnable {
    public final int code;
    public final Object target;
    public final Object argument;

    public HandlerRunnable(int code, Object target, Object argument) {
        this.code = code;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (code == 15) {
            Constants.openCommonSettings((Activity) argument, 9);
        }
    }
}
