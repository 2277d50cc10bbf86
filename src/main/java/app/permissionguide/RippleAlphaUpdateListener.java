/*
 * Copies each Integer value of a ValueAnimator into the ripple view's highlight alpha.
 */
package app.permissionguide;

import android.animation.ValueAnimator;

public final class RippleAlphaUpdateListener
        implements ValueAnimator.AnimatorUpdateListener {

    public final PermissionGuideToggleLayout layout;

    public RippleAlphaUpdateListener(PermissionGuideToggleLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast needs an int animator, such as ToggleAnimationStarter's ofInt(0, 0xFF).
        layout.rippleView.setHlAlpha((Integer) valueAnimator.getAnimatedValue());
    }
}
