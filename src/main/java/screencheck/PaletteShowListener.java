package screencheck;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ora.lib.screencheck.ui.activity.ScreenCheckActivity;

/** Ends the palette's fade-in: the palette counts as shown and taps work again. */
public final class PaletteShowListener extends AnimatorListenerAdapter {
    public final ScreenCheckActivity activity;

    public PaletteShowListener(ScreenCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.paletteShown = true;
        activity.animating = false;
    }
}
