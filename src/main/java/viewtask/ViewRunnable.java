package viewtask;

import android.animation.ValueAnimator;

import app.callback.MultiAnimatorUpdateListener;
import ora.lib.common.ui.view.MaskingView;

/** Merged runnable; code 16 (the only one the app builds): grows the junk cleaning mask from the progress dot over the whole view. */
public final class ViewRunnable implements Runnable {
    private final MaskingView view;

    public ViewRunnable(MaskingView view, int code) {
        this.view = view;
    }

    @Override
    public void run() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new MultiAnimatorUpdateListener(view, 2));
        animator.setDuration(500L);
        animator.start();
    }
}
