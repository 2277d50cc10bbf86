/*
 * Writes a debug log line through BatteryAnimView's logger when the background wave animator ends;
 * no view state changes.
 */
package viewlisteners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ora.battery.ui.view.BatteryAnimView;

/**
 * Logs when the background wave animation ends.
 */
public final class BgAnimatorListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(Animator animation) {
        BatteryAnimView.LOG.debug("bg waving end");
    }
}
