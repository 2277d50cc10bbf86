/*
 * Slides the layout's icon from its origin toward a fixed offset as its animator runs.
 */
package app.permissionguide;

import android.animation.ValueAnimator;

public final class ToggleTranslationUpdateListener
        implements ValueAnimator.AnimatorUpdateListener {

    public final PermissionGuideToggleLayout layout;
    public final float translationXDistance;
    public final float translationYDistance;

    public ToggleTranslationUpdateListener(PermissionGuideToggleLayout layout) {
        this.layout = layout;
        final float density = layout.density;
        // Offsets are fixed from density at construction. At fraction 1 the icon sits at (-60,
        // -40) dp, for example (-120, -80) px at density 2, which is where
        // ToggleAnimationEndListener picks it up.
        translationXDistance = -60.0F * density;
        translationYDistance = -40.0F * density;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float f = animator.getAnimatedFraction();
        layout.iconView.setTranslationX(translationXDistance * f);
        layout.iconView.setTranslationY(translationYDistance * f);
    }
}
