/*
 * Per-frame callback for a ValueAnimator of integer heights that resizes the video list view and
 * the next button together. Each frame sets the list height to the animated value. It also moves
 * the button's layout params by the animated fraction f, from 0 to 1: the vertical bias rises by
 * 0.2, the square size shrinks from startWidth to endWidth, and the bottom margin falls from
 * startMargin to 0.
 */
package ora.lib.videocompress.ui.activity;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LayoutAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VideoCompressMainActivity activity;
    public final ViewGroup.LayoutParams params;
    public final ConstraintLayout.LayoutParams previewParams;
    public final float startBias;
    public final int startWidth;
    public final int endWidth;
    public final int startMargin;

    public LayoutAnimationUpdateListener(
            VideoCompressMainActivity activity,
            ViewGroup.LayoutParams params,
            ConstraintLayout.LayoutParams previewParams,
            float startBias,
            int startWidth,
            int endWidth,
            int startMargin) {
        this.activity = activity;
        this.params = params;
        this.previewParams = previewParams;
        this.startBias = startBias;
        this.startWidth = startWidth;
        this.endWidth = endWidth;
        this.startMargin = startMargin;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int defaultValue = VideoCompressMainActivity.defaultValue;
        activity.getClass();
        // The animator must produce Integer values, as ValueAnimator.ofInt does; any other value
        // type throws ClassCastException.
        int height = (Integer) animator.getAnimatedValue();
        ViewGroup.LayoutParams params = this.params;
        params.height = height;
        activity.videoListView.setLayoutParams(params);
        // With a startBias of 0.3 and f = 0.5, this gives 0.4, and it reaches startBias + 0.2 at
        // the end.
        float bias = animator.getAnimatedFraction() * 0.2F + this.startBias;
        ConstraintLayout.LayoutParams previewParams = this.previewParams;
        previewParams.verticalBias = bias;
        int startWidth = this.startWidth;
        float widthDelta = startWidth - this.endWidth;
        // Width and height get the same value; for example, startWidth 200, endWidth 120 and f =
        // 0.25 give 200 - 0.25 * 80 = 180, truncated toward zero.
        previewParams.width = previewParams.height = (int) (startWidth - animator.getAnimatedFraction() * widthDelta);
        float margin = this.startMargin;
        // With a startMargin of 40 and f = 0.25, this gives 30, and it reaches 0 when the
        // animation ends.
        previewParams.bottomMargin = (int) (margin - animator.getAnimatedFraction() * margin);
        activity.nextButton.setLayoutParams(previewParams);
    }
}
