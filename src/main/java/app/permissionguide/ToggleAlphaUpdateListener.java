/*
 * Fades the layout's icon by copying each Float animator value into its alpha.
 */
package app.permissionguide;

import android.animation.ValueAnimator;

public final class ToggleAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final PermissionGuideToggleLayout layout;

    public ToggleAlphaUpdateListener(PermissionGuideToggleLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Needs a float animator; ToggleAnimationStarter's run from 0 to 1 fades the icon in.
        layout.iconView.setAlpha((Float) valueAnimator.getAnimatedValue());
    }
}
