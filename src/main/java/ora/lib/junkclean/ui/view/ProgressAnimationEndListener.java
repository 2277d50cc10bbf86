/*
 * When the dot progress animation ends, the DotProgress is marked finished at 100, and if it has a
 * listener, the enclosing JunkCleaningView shows the done text and hands the dot's center, radius
 * and color to its MaskingView. The mask view is then redrawn and a ViewRunnable is posted to it.
 */
package ora.lib.junkclean.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Point;

import battery.clean.master.antivirus.ora.R;

import ora.lib.common.ui.view.MaskingView;

import viewtask.ViewRunnable;

public final class ProgressAnimationEndListener extends AnimatorListenerAdapter {
    public final DotProgress progress;

    public ProgressAnimationEndListener(DotProgress dotProgress) {
        super();
        this.progress = dotProgress;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        DotProgress dotProgress = this.progress;
        // These fields are set before the listener check, so the progress reads as complete even
        // when no listener is attached.
        dotProgress.finished = true;
        dotProgress.currentProgress = 100;
        DotProgress.Listener listener = dotProgress.listener;
        if (listener != null) {
            float dotRadius = dotProgress.dotRadius;
            int dotColor = dotProgress.dotColor;
            Point dotCenter = dotProgress.dotCenter;
            // The listener is cast to the cleaning view's progress listener to reach the view that
            // owns the status text and masking view.
            JunkCleaningView view = ((JunkCleaningView$ProgressListener) listener).this$0;
            view.statusText.setText(R.string.done);
            // Place the mask on the dot, relative to the cleaning view.
            Point point = new Point(dotCenter.x + ((int) view.dotProgress.getX()), dotCenter.y + ((int) view.dotProgress.getY()));
            MaskingView maskingView = view.maskingView;
            maskingView.maskCenter = point;
            maskingView.maskRadius = dotRadius;
            maskingView.maskColor = dotColor;
            maskingView.invalidate();
            // The masking view is redrawn first with the new center, radius and color, then the
            // runnable is queued on its message loop.
            maskingView.post(new ViewRunnable(maskingView, 16));
        }
    }
}
