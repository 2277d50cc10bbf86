package anim;

import android.animation.ValueAnimator;

import ora.battery.ui.view.PrimaryBatteryView;

/**
 * Animator update for a view; kind 1 pulses the charging mark of the battery card.
 */
public final class UpdateListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public UpdateListenerAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 1) {
            ((PrimaryBatteryView) target).chargingMark.setAlpha((Float) animation.getAnimatedValue());
        }
    }
}
