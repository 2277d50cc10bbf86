package viewlisteners;

import android.animation.ValueAnimator;

import ora.battery.ui.view.BatteryAnimView;

/**
 * Moves the foreground wave of the battery card along with its animator.
 */
public final class FgUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BatteryAnimView view;

    public FgUpdateListener(BatteryAnimView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.fgOffset = (Float) animation.getAnimatedValue();
        view.invalidate();
    }
}
