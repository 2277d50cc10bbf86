package bubbles;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ora.battery.ui.view.BatteryBubblesView;

/** When the bubbles' animator is cancelled, one more draw lets the bubbles in flight finish their rise. */
public final class BubbleAnimatorListener extends AnimatorListenerAdapter {
    public final BatteryBubblesView view;

    public BubbleAnimatorListener(BatteryBubblesView view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        view.invalidate();
    }
}
