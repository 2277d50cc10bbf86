/*
 * Shows the ripple view's highlight as soon as the animator it listens to starts;
 * ToggleAnimationEndListener hides it again after the ripple spreads.
 */
package app.permissionguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ToggleAnimationStartListener extends AnimatorListenerAdapter {
    public final PermissionGuideToggleLayout layout;

    public ToggleAnimationStartListener(PermissionGuideToggleLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        layout.rippleView.highlightVisible = true;
    }
}
