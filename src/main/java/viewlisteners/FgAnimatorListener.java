/*
 * Writes a debug log line through BatteryAnimView's logger when the foreground wave animator ends;
 * no view state changes.
 */
package viewlisteners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ora.battery.ui.view.BatteryAnimView;

/**
 * Logs when the foreground wave animation ends.
 */
public final class FgAnimatorListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(Animator animation) {
        BatteryAnimView.LOG.debug("fg waving end");
    }
}
