/*
 * Chains two animations: attached as a listener to one animator, it starts the ValueAnimator
 * passed in as next once that first animator ends; the gauge is kept alongside it.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import ora.lib.networkspeed.ui.view.GaugeView;

/** Starts the gauge's fade-in once its sweep has ended. */
public final class SweepEndListener extends AnimatorListenerAdapter {
    public final GaugeView gauge;
    public final ValueAnimator next;

    public SweepEndListener(GaugeView gauge, ValueAnimator next) {
        this.gauge = gauge;
        this.next = next;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        next.start();
    }
}
