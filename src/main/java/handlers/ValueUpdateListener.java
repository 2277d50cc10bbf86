package handlers;

import android.animation.ValueAnimator;

import ora.lib.antivirus.ui.activity.VirusPatternUpdateActivity;

/** Merged animator listener; code 1 (the only one the app builds): shows the pattern update's progress percent. */
public final class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final VirusPatternUpdateActivity activity;

    public ValueUpdateListener(VirusPatternUpdateActivity activity, int code) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.statusText.setText(animation.getAnimatedValue() + "%");
    }
}
