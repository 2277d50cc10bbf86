package routines;

import android.app.Activity;

import permissionguide.Constants;

/** A runnable merged from several, picked by code. Code 7: Huawei notification access. Code 8: Oppo type 2, the app's details settings with the guide. */
public final class ModeRunnable implements Runnable {
    public final int code;
    public final Object target;
    public final Object argument;

    public ModeRunnable(int code, Object target, Object argument) {
        this.code = code;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (code == 7) {
            Constants.openCommonSettings((Activity) argument, 5);
        } else if (code == 8) {
            Constants.openAppDetailsSettings((Activity) argument, 4);
        }
    }
}
