/*
 * Applies each ValueAnimator frame to a target chosen by animatorType. Type 0 sets a Worker's
 * three views to the same alpha, type 1 sets the alpha of a VirusPatternUpdateActivity's action
 * button, and type 2 sets a MaskingView's mask progress. Any other type hands the frame to
 * GaugeView's static helper. The first three cases cast the animated value to Float, so their
 * animators must produce floats.
 */
package app.callback;

import android.animation.ValueAnimator;

import ora.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import ora.lib.common.ui.view.MaskingView;
import ora.lib.networkspeed.ui.view.GaugeView;

public final class MultiAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int animatorType;

    public MultiAnimatorUpdateListener(Object target, int animatorType) {
        this.animatorType = animatorType;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.animatorType){
            case 0: {
                Worker worker = (Worker)this.target;
                worker.getClass();
                float alpha = (Float)animator.getAnimatedValue();
                // Each of the three views is optional; null ones are skipped while the rest still
                // fade together.
                if(worker.backgroundView != null) {
                    worker.backgroundView.setAlpha(alpha);
                }

                if(worker.centerView != null) {
                    worker.centerView.setAlpha(alpha);
                }

                if(worker.bottomView != null) {
                    worker.bottomView.setAlpha(alpha);
                }
                break;
            }
            case 1:
                VirusPatternUpdateActivity virusPatternUpdateActivity = (VirusPatternUpdateActivity) this.target;
                int defaultValue = VirusPatternUpdateActivity.DEFAULT_VALUE;
                virusPatternUpdateActivity.getClass();
                ((VirusPatternUpdateActivity) this.target).actionButton.setAlpha((Float) animator.getAnimatedValue());
                break;
            case 2: {
                MaskingView view = (MaskingView) this.target;
                int maskingValue = MaskingView.DEFAULT_VALUE;
                view.getClass();
                // The field is set before invalidate, so the redraw uses this frame's progress.
                view.maskProgress = (Float) animator.getAnimatedValue();
                view.invalidate();
                break;
            }
            // Any animatorType other than 0, 1 or 2 is treated as a GaugeView.
            default:
                GaugeView.updateFromAnimator((GaugeView) this.target, animator);
        }
    }
}
