package anim;

import android.animation.ValueAnimator;

import ora.lib.junkclean.ui.view.DotProgress;

/**
 * Animator update for a view; kind 2 moves the cleaning progress ring to the animated percent.
 */
public final class ViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public ViewUpdateListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 2) {
            DotProgress view = (DotProgress) target;
            view.currentProgress = (Integer) animation.getAnimatedValue();
            view.invalidate();
        }
    }
}
