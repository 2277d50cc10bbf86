package runnables;

import android.content.Context;
import android.os.SystemClock;

import ora.lib.applock.ui.activity.BaseAppLockActivity;

/**
 * Posted by BaseAppLockActivity.onStop (code 15): if no app-lock screen has started since the stop,
 * the app went to the background, so the screen asks for the password when it comes back.
 */
public final class DelayedLockRunnable implements Runnable {
    public final Object target;
    public final int code;
    public final long postedAt = SystemClock.elapsedRealtime();

    public DelayedLockRunnable(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void run() {
        BaseAppLockActivity<?> activity = (BaseAppLockActivity<?>) target;
        if (BaseAppLockActivity.lastStartElapsedTime < postedAt
                && activity.getSharedPreferences("app_lock", Context.MODE_PRIVATE).getBoolean("lock_enabled", false)) {
            activity.needToLock = true;
            BaseAppLockActivity.lockCheckSuppressed = false;
        }
    }
}
