/*
 * When the animation this listener is attached to ends, it turns off mEnableAnimation and clears
 * mHasLoaded on the break-in alert detail activity.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ora.lib.applock.ui.activity.BreakInAlertDetailActivity;

public final class AlertDetailHideAnimListener extends AnimatorListenerAdapter {
    public final BreakInAlertDetailActivity activity;

    public AlertDetailHideAnimListener(BreakInAlertDetailActivity breakInAlertDetailActivity) {
        this.activity = breakInAlertDetailActivity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        BreakInAlertDetailActivity breakInAlertDetailActivity = this.activity;
        breakInAlertDetailActivity.mEnableAnimation = false;
        breakInAlertDetailActivity.mHasLoaded = false;
    }
}
