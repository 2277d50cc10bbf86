/*
 * Ties a DotProgress's inner animation to an outer animator. When the outer one starts, it builds
 * and runs a linear 0-to-99 animator on the view, and when the outer one ends, it marks the view
 * finished and redraws it.
 */
package app.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import anim.ViewUpdateListener;

import ora.lib.junkclean.ui.view.DotProgress;
import ora.lib.junkclean.ui.view.ProgressAnimationEndListener;

public final class DotProgressAnimatorListener extends AnimatorListenerAdapter {
    public final DotProgress progress;
    public final long duration;

    public DotProgressAnimatorListener(DotProgress progress, long duration) {
        this.progress = progress;
        this.duration = duration;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        DotProgress view = this.progress;
        // The flag is set before invalidate, so the next draw sees the finished state.
        view.animationFinished = true;
        view.invalidate();
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        DotProgress view = this.progress;
        // A new inner animator is assigned on every outer start.
        view.progressAnimator = ValueAnimator.ofInt(0, 99);
        view.progressAnimator.setDuration(this.duration);
        // Linear timing spreads the values evenly; for example, over 990 ms the value rises by
        // about 1 every 10 ms.
        view.progressAnimator.setInterpolator(new LinearInterpolator());
        view.progressAnimator.addUpdateListener(new ViewUpdateListener(view, 2));
        view.progressAnimator.addListener(new ProgressAnimationEndListener(view));
        view.progressAnimator.start();
    }
}
