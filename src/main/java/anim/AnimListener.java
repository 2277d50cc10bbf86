package anim;

import android.animation.ValueAnimator;
import android.view.View;

/** Animator update for a view (target, kind); kind 1 redraws the inhale animation view. */
public final class AnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public AnimListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ((View) target).invalidate();
    }
}
