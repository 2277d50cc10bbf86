/*
 * Runs the second phase of the guide loop when the first phase's animator set ends. It resets the
 * toggle to an unchecked grey state and then plays four animations in order. A ripple spreads
 * while the guide fades in and the content fades out; the icon slides on; the toggle switches on
 * as the icon fades; and the guide fades away. When that set ends it posts a new
 * ToggleAnimationStarter, so the two phases keep repeating until animationEnabled is false.
 */
package app.permissionguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.welvelix.common.runtimepermissionguide.ui.view.RippleView;
import com.welvelix.common.runtimepermissionguide.ui.view.ToggleView;

public final class ToggleAnimationEndListener extends AnimatorListenerAdapter {
    public final PermissionGuideToggleLayout layout;

    public ToggleAnimationEndListener(PermissionGuideToggleLayout layout) {
        super();
        this.layout = layout;
    }
    @Override
    public final void onAnimationEnd(Animator animator) {
        // The guide is made visible, raised above its siblings and moved back to its resting
        // height before any fading starts.
        layout.guideView.setVisibility(View.VISIBLE);
        layout.guideView.bringToFront();
        layout.guideView.setTranslationY(0.0F);
        final ToggleView toggleView = layout.toggleView;
        // The toggle's fields are reset directly rather than through setters, so postInvalidate is
        // needed to redraw it in the unchecked grey colours.
        toggleView.animating = false;
        toggleView.checked = false;
        toggleView.animationProgress = 0.0F;
        toggleView.trackPaint.setColor(0xFFB0B0B0);
        toggleView.thumbPaint.setColor(0xFF868686);
        toggleView.postInvalidate();
        layout.rippleView.rippleVisible = true;

        // Phase one lasts 400 ms. One value drives the guide alpha, the ripple fraction and the
        // inverse content alpha, so at 0.25 the guide is at 0.25 and the content at 0.75.
        ValueAnimator rippleShapeA = ValueAnimator.ofFloat(0.0F, 1.0F);
        rippleShapeA.setDuration(400L);
        rippleShapeA.setInterpolator(new AccelerateInterpolator());
        rippleShapeA.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animator) {
                float f = ((Float) animator.getAnimatedValue()).floatValue();
                layout.guideView.setAlpha(f);
                RippleView ripple = layout.rippleView;
                float s = f;
                ripple.setFraction(s);
                layout.contentView.setAlpha(1.0F - f);
            }
        });
        rippleShapeA.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                // Hides the highlight that ToggleAnimationStartListener turned on, once the ripple
                // has spread.
                layout.rippleView.highlightVisible = false;
            }
        });

        ValueAnimator rippleShapeB = ValueAnimator.ofFloat(0.0F, 1.0F);
        rippleShapeB.setDuration(1100L);
        rippleShapeB.setInterpolator(new DecelerateInterpolator(2.0F));
        rippleShapeB.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // The icon continues from (-60, -40) dp, where ToggleTranslationUpdateListener left
            // it, and moves by (76, -120) dp to end at (16, -160) dp. Density is read when this
            // listener is created.
            final float translationXDistance = 76.0F * layout.density;
            final float translationYDistance = -120.0F * layout.density;
            final float startTranslationX = -60.0F * layout.density;
            final float startTranslationY = -40.0F * layout.density;
            @Override
            public final void onAnimationUpdate(ValueAnimator animator) {
                float f = animator.getAnimatedFraction();
                layout.iconView.setTranslationX(translationXDistance * f + startTranslationX);
                layout.iconView.setTranslationY(translationYDistance * f + startTranslationY);
            }
        });

        ValueAnimator clearToggle = ValueAnimator.ofFloat(0.0F, 1.0F);
        clearToggle.setDuration(500L);
        clearToggle.setInterpolator(new AccelerateInterpolator());
        clearToggle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animator) {
                float f = animator.getAnimatedFraction();
                // The toggle's progress and the icon's fade share one fraction, so at 0.5 the
                // toggle is halfway and the icon half transparent.
                layout.toggleView.setProgress(f);
                layout.iconView.setAlpha(1.0F - f);
            }
        });
        clearToggle.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationStart(Animator animator) {
                // Marks the toggle as animating from zero before the first progress update
                // arrives.
                ToggleView toggleView = layout.toggleView;
                toggleView.animating = true;
                toggleView.animationProgress = 0.0F;
            }
            @Override
            public final void onAnimationEnd(Animator animator) {
                // After the switch, the icon is fully transparent and is moved back to its origin,
                // ready for the next cycle.
                layout.toggleView.checked = true;
                layout.iconView.setTranslationX(0.0F);
                layout.iconView.setTranslationY(0.0F);
                layout.guideView.setVisibility(View.VISIBLE);
            }
        });

        ObjectAnimator fadeOutGuide = ObjectAnimator.ofFloat(
                layout.guideView,
                View.ALPHA,
                1.0F, 0.0F
        );
        fadeOutGuide.setDuration(500L);
        // Waits 150 ms after the toggle finishes, then fades the guide from 1 to 0 over 500 ms.
        fadeOutGuide.setStartDelay(150L);

        AnimatorSet animatorSet = new AnimatorSet();
        // Each animator starts only when the previous one ends, so one pass lasts 400 + 1100 + 500
        // + 150 + 500 = 2650 ms.
        animatorSet.playSequentially(
                rippleShapeA,
                rippleShapeB,
                clearToggle,
                fadeOutGuide
        );
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                // Loop: start the guide animation again from the beginning.
                PermissionGuideToggleLayout self = layout;
                // Posting moves the restart to a later pass of the view's message queue instead of
                // running it inside this end callback; the starter does nothing if
                // animationEnabled has been turned off.
                self.post(new ToggleAnimationStarter(self));
            }
        });
        animatorSet.start();
    }
}
