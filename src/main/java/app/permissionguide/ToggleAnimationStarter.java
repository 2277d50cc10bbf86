/*
 * Starts one cycle of the guide loop: the ripple highlight brightens, the icon fades in, and then
 * the icon slides to its offset, one after another. It replaces any set held in the layout's
 * animatorSet and hands the cycle's end to ToggleAnimationEndListener.
 */
package app.permissionguide;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

public final class ToggleAnimationStarter
        implements Runnable {

    public final PermissionGuideToggleLayout layout;

    public ToggleAnimationStarter(PermissionGuideToggleLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        final PermissionGuideToggleLayout self = layout;
        // Returning here is what stops the loop once animation is turned off.
        if (!self.animationEnabled) return;
        if (self.animatorSet != null) {
            // Listeners are removed before cancel because cancelling a set also reports its end,
            // which would otherwise start the second phase.
            self.animatorSet.removeAllListeners();
            self.animatorSet.cancel();
            self.animatorSet = null;
        }
        // Content starts fully visible and the icon hidden, whatever state the last cycle left.
        self.contentView.setAlpha(1.0F);
        self.iconView.setAlpha(0.0F);

        final ValueAnimator alpha = ValueAnimator.ofFloat(0.0F, 1.0F);
        alpha.setDuration(400L);
        alpha.addUpdateListener(new ToggleAlphaUpdateListener(self));

        // Integer values from 0 to 0xFF match the cast in RippleAlphaUpdateListener.
        final ValueAnimator ripple = ValueAnimator.ofInt(0, 0xFF);
        ripple.setDuration(250L);
        ripple.addUpdateListener(new RippleAlphaUpdateListener(self));
        ripple.addListener(new ToggleAnimationStartListener(self));

        final ValueAnimator translation = ValueAnimator.ofFloat(0.0F, 1.0F);
        translation.setDuration(1000L);
        translation.setInterpolator(new DecelerateInterpolator(2.0F));
        for (ValueAnimator.AnimatorUpdateListener listener :
                new ToggleTranslationUpdateListener[]{
                        new ToggleTranslationUpdateListener(self)}) {
            translation.addUpdateListener(listener);
        }

        self.animatorSet = new AnimatorSet();
        self.animatorSet.playSequentially(
                ripple, alpha, translation
        );
        self.animatorSet.addListener(new ToggleAnimationEndListener(self));
        self.animatorSet.start();
    }
}
