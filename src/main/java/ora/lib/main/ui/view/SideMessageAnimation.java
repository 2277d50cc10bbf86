/*
 * Animates a view's horizontal offset from where it is now to a target over 300 ms, starting as
 * soon as it is constructed.
 */
package ora.lib.main.ui.view;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Slides a side message to a horizontal offset.
 */
public final class SideMessageAnimation {
    private final ValueAnimator animator;

    public SideMessageAnimation(View view, float toTranslationX) {
        // Starting from the current offset lets a slide that was cancelled midway continue
        // smoothly from wherever it stopped.
        animator = ValueAnimator.ofFloat(view.getTranslationX(), toTranslationX);
        animator.setDuration(300L);
        animator.addUpdateListener(a -> view.setTranslationX((Float) a.getAnimatedValue()));
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }
}
