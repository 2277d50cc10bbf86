/*
 * Acts as DisguiseLockAdapter's callback, storing a DisguiseLockActivity and adding no methods of
 * its own.
 */
package app.listeners;

import applock.list.DisguiseLockAdapter;

import ora.lib.applock.ui.activity.DisguiseLockActivity;

public final class DisguiseLockCallback implements DisguiseLockAdapter.Callback {
    public final DisguiseLockActivity activity;

    public DisguiseLockCallback(DisguiseLockActivity disguiseLockActivity) {
        this.activity = disguiseLockActivity;
    }
}
