/*
 * Runnable that rebuilds the star view's animator from scratch each time it runs and replaces any
 * earlier one.
 */
package velridor;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import ora.lib.notificationclean.ui.view.ShiningStarUpdateListener;
import ora.lib.notificationclean.ui.view.ShiningStarView;

public final class StarAnimationRunnable implements Runnable {

    public final ShiningStarView starView;

    public StarAnimationRunnable(ShiningStarView starView) {
        this.starView = starView;
    }

    // Restarts an endless fade in/out of the star
    @Override
    public final void run() {
        ShiningStarView starView = this.starView;
        Animator animator = starView.animator;
        if (animator != null) {
            // Listeners are removed before end() so the old animator's end callbacks do not fire
            // while it is being replaced.
            animator.removeAllListeners();
            starView.animator.end();
        }
        starView.paint.setAlpha(255);
        // The value rises from 0 to 255 and back under the linear interpolator; for example, it is
        // 255 at 750 ms and 127.5 at 375 ms of each 1500 ms cycle.
        starView.animator = ValueAnimator.ofFloat(0.0F, 255.0F, 0.0F);
        ValueAnimator animator2 = (ValueAnimator) starView.animator;
        animator2.setInterpolator(new LinearInterpolator());
        animator2.setDuration(1500L);
        starView.animator.setRepeatCount(-1);
        starView.animator.addUpdateListener(new ShiningStarUpdateListener(starView));
        starView.animator.start();
    }
}
