package com.applovin.exoplayer2.ui;

import android.animation.ValueAnimator;

import ora.lib.antivirus.ui.activity.AntivirusMainActivity;

/**
 * App code the shrinker placed in the SDK's package: merged animator update listener. Case 1: the
 * antivirus screen's finishing animator (0 to 10) fills the scan progress to 100, never backwards.
 */
public final class l_2 implements ValueAnimator.AnimatorUpdateListener {
    private final Object target;
    private final int kind;

    public l_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 1) {
            AntivirusMainActivity activity = (AntivirusMainActivity) target;
            int percent = (Integer) animation.getAnimatedValue() * 10;
            activity.showScanSize(Math.max(activity.progressBar.getProgress(), percent));
        }
    }
}
