package workers;

import android.app.Activity;

import permissionguide.Constants;

/** A runnable merged from several, picked by code. Code 11: Miui type 3, the app's details settings with the guide. */
public final class RoutedRunnable implements Runnable {
    public final int code;
    public final Object target;
    public final Object argument;

    public RoutedRunnable(int code, Object target, Object argument) {
        this.code = code;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (code == 11) {
            Constants.openAppDetailsSettings((Activity) argument, 4);
        }
    }
}
