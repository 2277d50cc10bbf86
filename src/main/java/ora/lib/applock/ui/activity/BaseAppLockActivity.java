/*
 * Tracks whether an activity must show the lock screen again when it returns to the foreground,
 * and keeps that flag across recreation. onCreate reads a "disable_lock" extra that turns all of
 * this off, then restores needToLock from saved state, which onSaveInstanceState writes back.
 * onStart records the start time and shows the lock screen when needToLock is set and checks are
 * not suppressed. onStop posts a delayed DelayedLockRunnable for this activity unless the activity
 * is finishing or passLockForNextStop uses up that stop. The two static fields are shared by every
 * instance of every subclass.
 */
package ora.lib.applock.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import applock.LockManager;

import mvp.BaseMvpActivity;

import logging.Logger;
import logging.Logger2;

import mvp.Presenter;

import runnables.DelayedLockRunnable;

public abstract class BaseAppLockActivity<P extends Presenter> extends BaseMvpActivity<P> {
    public static final Logger2 log = Logger.create(BaseAppLockActivity.class);
    /**
     * Set in onStart of any subclass instance with locking on; it uses
     * SystemClock.elapsedRealtime, so wall-clock changes do not move it.
     */
    public static long lastStartElapsedTime = 0L;
    /**
     * While true, onStart shows no lock screen and drops a pending needToLock instead of keeping
     * it.
     */
    public static boolean lockCheckSuppressed = false;
    public boolean needToLock = false;
    /**
     * One-shot flag: the next non-finishing onStop clears it and returns before posting the lock
     * check.
     */
    public boolean passLockForNextStop = false;
    public boolean disableLock = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            this.disableLock = intent.getBooleanExtra("disable_lock", false);
        }
        // savedInstanceState is null on a fresh start, and a disabled activity never restores the
        // flag, so needToLock stays false in both cases.
        if (savedInstanceState != null && !this.disableLock) {
            this.needToLock = savedInstanceState.getBoolean("NEED_TO_LOCK", false);
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        if (!this.disableLock) {
            outState.putBoolean("NEED_TO_LOCK", this.needToLock);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!this.disableLock) {
            lastStartElapsedTime = SystemClock.elapsedRealtime();
            Logger logger = log;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("onStart, class: ");
            stringBuilder.append(getClass());
            logger.debug(stringBuilder.toString());
            if (!lockCheckSuppressed) {
                if (this.needToLock) {
                    LockManager.showLockScreen(this, 4, null, false, false, false);
                }
            }
            // A lock that was pending while checks were suppressed is discarded, so a later
            // onStart will not show it either.
            if (lockCheckSuppressed && this.needToLock) {
                this.needToLock = false;
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (!this.disableLock) {
            Logger logger = log;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("onStop, class: ");
            stringBuilder.append(getClass());
            logger.debug(stringBuilder.toString());
            // A finishing activity posts no lock check, so leaving the screen for good does not
            // lock it.
            if (!isFinishing()) {
                if (this.passLockForNextStop) {
                    this.passLockForNextStop = false;
                    logger.debug("mPassLockForNextStop is true, don't lock");
                    return;
                }
                // Run the lock check shortly after the activity has stopped
                new Handler().postDelayed(new DelayedLockRunnable(this, 15), 500L);
            }
        }
    }
}
