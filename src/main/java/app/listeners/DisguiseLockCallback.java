package app.listeners;

import disguise.DisguiseAppAdapter;

import ora.lib.applock.ui.activity.DisguiseLockActivity;

/**
 * Adapter callback that holds the disguise-lock screen it belongs to.
 */
public final class DisguiseLockCallback implements DisguiseAppAdapter.Callback {
    public final DisguiseLockActivity activity;

    public DisguiseLockCallback(DisguiseLockActivity disguiseLockActivity) {
        this.activity = disguiseLockActivity;
    }
}
