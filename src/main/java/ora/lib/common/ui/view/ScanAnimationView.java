/*
 * Stacks two centered images in a frame. start spins the top image forever about its own center,
 * and stop removes that spin. The lower image never moves.
 */
package ora.lib.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** The "preparing" picture of a scan: a still image under a second one that turns while scanning. */
public class ScanAnimationView extends FrameLayout {
    public final ImageView primaryImageView;
    public final ImageView secondaryImageView;

    public ScanAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        primaryImageView = new ImageView(context);
        secondaryImageView = new ImageView(context);
        // The primary image is added first, so it is drawn underneath.
        addView(primaryImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(secondaryImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void start() {
        // Pivots at 0.5 of the image's own width and height, so it turns in place.
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1500L);
        // The spin repeats with no end, one turn every 1.5 s at constant speed, until stop clears
        // it.
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        secondaryImageView.startAnimation(rotate);
    }

    public void stop() {
        // Removing the animation returns the image to its unrotated pose.
        secondaryImageView.clearAnimation();
    }
}
