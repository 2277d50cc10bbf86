/*
 * Flips the activity's disguise toggle on each click, calling switchOff or switchOn according to
 * its current isOn state and passing true in both cases.
 */
package app.listeners;

import android.view.View;

import com.welvelix.common.ui.thinklist.ThinkToggleButton;

import ora.lib.applock.ui.activity.DisguiseLockActivity;

public final class DisguiseLockSwitchClickListener implements View.OnClickListener {
    public final DisguiseLockActivity activity;

    public DisguiseLockSwitchClickListener(DisguiseLockActivity disguiseLockActivity) {
        this.activity = disguiseLockActivity;
    }

    @Override
    public final void onClick(View view) {
        ThinkToggleButton thinkToggleButton = this.activity.disguiseToggle;
        if (thinkToggleButton.isOn) {
            thinkToggleButton.switchOff(true);
        } else {
            thinkToggleButton.switchOn(true);
        }
    }
}
