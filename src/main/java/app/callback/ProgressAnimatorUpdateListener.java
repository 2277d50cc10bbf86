/*
 * Feeds each animation frame's Float value into one of two targets. Type 0 sets a Worker's
 * progress; any other type stores it in a ProgressFrameView's progress field and then calls
 * refreshProgress.
 */
package app.callback;

import android.animation.ValueAnimator;

import ora.lib.videocompress.ui.view.ProgressFrameView;

public final class ProgressAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final Object target;
    public final int animatorType;

    public ProgressAnimatorUpdateListener(Object target, int animatorType) {
        this.animatorType = animatorType;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.animatorType){
            case 0: {
                Worker worker = (Worker) this.target;
                worker.getClass();
                // Same effect as FloatAnimatorUpdateListener, with the type chosen here.
                worker.setAnimationProgress((Float) animation.getAnimatedValue());
                break;
            }
            default:
                ProgressFrameView progressFrameView = (ProgressFrameView) this.target;
                int progressValue = ProgressFrameView.DEFAULT_VALUE;
                progressFrameView.getClass();
                // The field is set before refreshProgress, so the refresh sees the current frame's
                // value.
                progressFrameView.progress = (Float) animation.getAnimatedValue();
                progressFrameView.refreshProgress();
        }
    }
}
