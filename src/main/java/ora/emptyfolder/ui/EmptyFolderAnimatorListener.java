/*
 * Copies each animated integer value into the empty-folder screen's count text, so the number on
 * screen follows the animation.
 */
package ora.emptyfolder.ui;

import android.animation.ValueAnimator;

import ora.lib.emptyfolder.ui.activity.CleanEmptyFolderActivity;

public final class EmptyFolderAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final CleanEmptyFolderActivity activity;

    public EmptyFolderAnimatorListener(CleanEmptyFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator value) {
        // The cast needs an animator that yields Integer values, such as one built with ofInt; any
        // other value type throws here.
        activity.countView.setText(String.valueOf(((Integer) value.getAnimatedValue()).intValue()));
    }
}
