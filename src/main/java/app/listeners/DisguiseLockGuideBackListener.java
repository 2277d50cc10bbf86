/*
 * Back action for the disguise lock guide. While the guide's translation view is animating, a
 * click only skips the animation. Only a click while it is idle finishes the activity, so leaving
 * mid-animation takes a second tap.
 */
package app.listeners;

import android.view.View;

import ora.lib.applock.ui.activity.DisguiseLockGuideActivity;
import ora.lib.common.ui.view.TranslationView;

public final class DisguiseLockGuideBackListener implements View.OnClickListener {
    public final DisguiseLockGuideActivity activity;

    public DisguiseLockGuideBackListener(DisguiseLockGuideActivity disguiseLockGuideActivity) {
        this.activity = disguiseLockGuideActivity;
    }

    @Override
    public final void onClick(View view) {
        DisguiseLockGuideActivity disguiseLockGuideActivity = this.activity;
        TranslationView translationView = disguiseLockGuideActivity.translationView;
        if (translationView.isAnimating) {
            translationView.skipAnimation();
        } else {
            disguiseLockGuideActivity.finish();
        }
    }
}
