/*
 * Handles dialog buttons for three dialog fragments, with code choosing which one target is: 3
 * dismisses the usage access dialog, 6 asks the game assistant presenter to remove the games the
 * dialog holds, and any other code stops the network speed test and closes its screen. The which
 * argument is never read, so every button this listener is set on acts the same.
 */
package com.facebook.login;

import android.content.DialogInterface;

import ora.lib.applock.ui.activity.AppLockMainActivity;
import ora.lib.gameassistant.ui.activity.GameAssistantMainActivity;
import ora.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity;

/** App dialog buttons that the shrinker merged into this package, chosen by code. */
public final class g_2 implements DialogInterface.OnClickListener {
    public final Object target;
    public final int code;

    public g_2(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (code) {
            case 3: {
                AppLockMainActivity.GrantUsageAccessDialog fragment = (AppLockMainActivity.GrantUsageAccessDialog) target;
                fragment.dismissSafely(fragment.getActivity());
                break;
            }
            case 6: {
                GameAssistantMainActivity.RemoveGameConfirmDialogFragment fragment = (GameAssistantMainActivity.RemoveGameConfirmDialogFragment) target;
                GameAssistantMainActivity activity = (GameAssistantMainActivity) fragment.getActivity();
                // getActivity is null once the fragment is detached, so the removal is then
                // skipped instead of throwing.
                if (activity != null) {
                    activity.presenterDelegate.getPresenter().removeApps(fragment.selectedGames);
                }
                break;
            }
            // Any code other than 3 and 6 lands here, so target must then be an
            // ExitConfirmDialogFragment or the cast throws.
            default: {
                NetworkSpeedTestMainActivity.ExitConfirmDialogFragment fragment = (NetworkSpeedTestMainActivity.ExitConfirmDialogFragment) target;
                NetworkSpeedTestMainActivity activity = (NetworkSpeedTestMainActivity) fragment.getActivity();
                if (activity != null) {
                    // The test is stopped first, then the screen closes; with no activity neither
                    // happens.
                    activity.presenterDelegate.getPresenter().stopTest();
                    activity.finish();
                }
            }
        }
    }
}
