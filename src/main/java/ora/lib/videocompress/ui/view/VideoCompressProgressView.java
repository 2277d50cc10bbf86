/*
 * Stacks a center-cropped thumbnail ImageView under a ProgressFrameView, both filling this layout.
 * setVideoInfo loads the video's data path into the thumbnail with Glide. setProgress animates the
 * frame's progress fraction from its current value to the new one.
 */
package ora.lib.videocompress.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.callback.ProgressAnimatorUpdateListener;
import app.glide.GlideRequests;
import ora.lib.videocompress.model.VideoInfo;

/** A video's thumbnail with a frame that fills as its compression progresses. */
public final class VideoCompressProgressView extends FrameLayout {
    public final ImageView thumbView;
    public final ProgressFrameView frameView;
    public float translateRightX;
    public ValueAnimator animator;

    public VideoCompressProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbView = new ImageView(context);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameView = new ProgressFrameView(context, null);
        addView(frameView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        translateRightX = context.getResources().getDisplayMetrics().widthPixels;
    }

    public final void setVideoInfo(VideoInfo videoInfo) {
        // A null info leaves the current thumbnail as it is.
        if (videoInfo != null) {
            GlideRequests.with(getContext()).load(videoInfo.data).centerCrop().into(thumbView);
        }
    }

    /** Animates the frame to progress (0..100). */
    public final void setProgress(int progress) {
        // Cancelling the running animation first keeps two animators from driving the frame at
        // once; the new one starts from wherever frameView.progress was left.
        if (animator != null) {
            animator.cancel();
        }
        // Example: setProgress(40) animates from the frame's current fraction to 0.4 over 200 ms.
        animator = ValueAnimator.ofFloat(frameView.progress, progress / 100F);
        animator.setDuration(200L);
        animator.addUpdateListener(new ProgressAnimatorUpdateListener(frameView, 1));
        animator.start();
    }
}
