package viewlisteners;

import android.animation.ValueAnimator;

import ora.battery.ui.view.BatteryAnimView;

/**
 * Moves the background wave of the battery card along with its animator.
 */
public final class BgUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BatteryAnimView view;

    public BgUpdateListener(BatteryAnimView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.bgOffset = (Float) animation.getAnimatedValue();
        view.invalidate();
    }
}
