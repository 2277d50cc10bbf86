/*
 * Starts the guide's animation sequence on the first click and skips ahead on later clicks. A
 * currentIndex of -1 means the sequence has not started.
 */
package app.listeners;

import android.animation.ObjectAnimator;
import android.view.View;

import ora.lib.applock.ui.activity.DisguiseLockGuideActivity;
import ora.lib.common.ui.view.TranslationView;

public final class DisguiseLockGuideStartListener implements View.OnClickListener {
    public final DisguiseLockGuideActivity activity;

    public DisguiseLockGuideStartListener(DisguiseLockGuideActivity disguiseLockGuideActivity) {
        this.activity = disguiseLockGuideActivity;
    }

    @Override
    public final void onClick(View view) {
        TranslationView translationView = this.activity.translationView;
        // The listener itself sets the animating flag and index 0 before starting the first
        // animator; any other index means the sequence has already begun.
        if (translationView.currentIndex == -1) {
            translationView.isAnimating = true;
            translationView.currentIndex = 0;
            ((ObjectAnimator) translationView.animators.get(0)).start();
            return;
        }
        translationView.skipAnimation();
    }
}
