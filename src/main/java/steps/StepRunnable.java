package steps;

import android.app.Activity;

import permissionguide.Constants;

import app.permission.vendor.MiuiPermissionHelper;

/** A runnable merged from several, picked by code. Code 7: Miui type 10 (app op 10021), the MIUI permission editor with the guide. */
public final class StepRunnable implements Runnable {
    public final int code;
    public final Object target;
    public final Object argument;

    public StepRunnable(int code, Object target, Object argument) {
        this.code = code;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (code == 7) {
            MiuiPermissionHelper.openPermissionEditor((Activity) argument, 38);
        }
    }
}
