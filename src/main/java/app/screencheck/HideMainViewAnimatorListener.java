package app.screencheck;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ora.lib.screencheck.ui.activity.ScreenCheckActivity;

/** Ends the main view's fade-out: the view counts as hidden and clicks work again. */
public final class HideMainViewAnimatorListener extends AnimatorListenerAdapter {
    public final ScreenCheckActivity activity;

    public HideMainViewAnimatorListener(ScreenCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.mainShown = false;
        activity.animating = false;
    }
}
