package jobs;

import android.app.Activity;

import permissionguide.Constants;

/** A runnable merged from several, picked by code. Code 3: Huawei type 4, the app's details settings with the guide. */
public final class KeyedRunnable implements Runnable {
    public final int code;
    public final Object target;
    public final Object argument;

    public KeyedRunnable(int code, Object target, Object argument) {
        this.code = code;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (code == 3) {
            Constants.openAppDetailsSettings((Activity) argument, 4);
        }
    }
}
