/*
 * Forwards each animation frame's Float value to the owner's setAnimationProgress, so the animator
 * drives the Worker's progress directly.
 */
package app.callback;

import android.animation.ValueAnimator;

public final class FloatAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Worker owner;
    public FloatAnimatorUpdateListener(Worker owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        this.owner.getClass();
        this.owner.setAnimationProgress((Float) animator.getAnimatedValue());
    }
}
