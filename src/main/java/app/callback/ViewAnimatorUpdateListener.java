/*
 * Applies each animation frame to a target chosen by animatorType. Type 0 fades a Worker's three
 * views together, type 1 stores an Integer mask alpha on a MaskingView, and any other type sets a
 * GaugeView's progress and redraws it. Type 0 matches type 0 of MultiAnimatorUpdateListener.
 */
package app.callback;

import android.animation.ValueAnimator;

import ora.lib.common.ui.view.MaskingView;
import ora.lib.networkspeed.ui.view.GaugeView;

public final class ViewAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int animatorType;

    public ViewAnimatorUpdateListener(Object target, int animatorType) {
        this.animatorType = animatorType;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.animatorType){
            case 0: {
                Worker worker = (Worker) this.target;
                worker.getClass();
                float alpha = (Float) animation.getAnimatedValue();
                if (worker.backgroundView != null) {
                    worker.backgroundView.setAlpha(alpha);
                }
                if (worker.centerView != null) {
                    worker.centerView.setAlpha(alpha);
                }
                if (worker.bottomView != null) {
                    worker.bottomView.setAlpha(alpha);
                }
                break;
            }
            case 1: {
                MaskingView maskingView = (MaskingView) this.target;
                int maskingValue = MaskingView.DEFAULT_VALUE;
                maskingView.getClass();
                // Cast to Integer rather than Float, so this type's animator must produce int
                // values; unlike MultiAnimatorUpdateListener case 2, no invalidate is called here.
                maskingView.maskAlpha = (Integer) animation.getAnimatedValue();
                break;
            }
            // Any animatorType other than 0 or 1 is treated as a GaugeView, and invalidate follows
            // so the new progress is drawn.
            default:
                GaugeView gaugeView = (GaugeView) this.target;
                int gaugeValue = GaugeView.DEFAULT_VALUE;
                gaugeView.getClass();
                gaugeView.progress = (Float) animation.getAnimatedValue();
                gaugeView.invalidate();
        }
    }
}
