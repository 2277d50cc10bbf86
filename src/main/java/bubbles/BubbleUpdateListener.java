package bubbles;

import android.animation.ValueAnimator;

import ora.battery.ui.view.BatteryBubblesView;

/** Each frame of the bubbles' animator redraws the view, which moves every bubble up one step. */
public final class BubbleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BatteryBubblesView view;

    public BubbleUpdateListener(BatteryBubblesView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.invalidate();
    }
}
