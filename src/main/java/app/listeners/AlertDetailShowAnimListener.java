/*
 * When its animation ends, it turns on mEnableAnimation and clears mHasLoaded on the break-in
 * alert detail activity. This mirrors AlertDetailHideAnimListener except for the animation flag.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ora.lib.applock.ui.activity.BreakInAlertDetailActivity;

public final class AlertDetailShowAnimListener extends AnimatorListenerAdapter {
    public final BreakInAlertDetailActivity activity;

    public AlertDetailShowAnimListener(BreakInAlertDetailActivity breakInAlertDetailActivity) {
        this.activity = breakInAlertDetailActivity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        BreakInAlertDetailActivity breakInAlertDetailActivity = this.activity;
        breakInAlertDetailActivity.mEnableAnimation = true;
        breakInAlertDetailActivity.mHasLoaded = false;
    }
}
