/*
 * Feeds a float animator into ShiningStarView: each frame's value becomes the paint alpha, and the
 * view is redrawn.
 */
package ora.lib.notificationclean.ui.view;

import android.animation.ValueAnimator;

/** Applies the animated alpha to the star's paint. */
public final class ShiningStarUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ShiningStarView starView;

    public ShiningStarUpdateListener(ShiningStarView starView) {
        this.starView = starView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The float is truncated to an int, e.g. 127.8 gives 127; Paint keeps alpha in 0 to 255.
        starView.paint.setAlpha((int) (float) (Float) animation.getAnimatedValue());
        starView.invalidate();
    }
}
