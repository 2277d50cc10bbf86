/*
 * Fades the pattern update screen's action button by copying each animated value into its alpha,
 * where 0 is fully transparent and 1 fully opaque.
 */
package ui.click;

import android.animation.ValueAnimator;

import ora.lib.antivirus.ui.activity.VirusPatternUpdateActivity;

public final class VirusPatternAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final VirusPatternUpdateActivity.PatternAnimatorListener target;

    public VirusPatternAlphaListener(VirusPatternUpdateActivity.PatternAnimatorListener animatorListener) {
        this.target = animatorListener;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // 功能：根据动画值设置按钮的不透明度
        float alphaValue = ((Float) animation.getAnimatedValue()).floatValue();
        // The animator must supply Float values, or the cast above fails on the first update.
        this.target.activity.actionButton.setAlpha(alphaValue);
    }
}
