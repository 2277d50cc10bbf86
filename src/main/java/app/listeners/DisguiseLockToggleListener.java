/*
 * Reacts when the disguise lock toggle changes. It enables or disables the select-all and
 * deselect-all items, refreshes the title bar, updates the state text and hint view, saves the
 * setting to LockSettings and sends an analytics event.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.thinklist.ThinkToggleButton;

import analytics.Analytics;
import lockconfig.LockSettings;

import ora.lib.applock.ui.activity.DisguiseLockActivity;

public final class DisguiseLockToggleListener implements ThinkToggleButton.ToggleButtonListener {
    public final DisguiseLockActivity activity;
    public final TextView stateTextView;
    public final View hintView;

    public DisguiseLockToggleListener(DisguiseLockActivity disguiseLockActivity, TextView textView, View view) {
        this.activity = disguiseLockActivity;
        this.stateTextView = textView;
        this.hintView = view;
    }

    @Override
    public final void onCheckedChanged(ThinkToggleButton thinkToggleButton, boolean checked) {
        DisguiseLockActivity disguiseLockActivity = this.activity;
        disguiseLockActivity.selectAllItem.enabled = checked;
        disguiseLockActivity.deselectAllItem.enabled = checked;
        // Refreshed after both items change, so the title bar reflects their new enabled state.
        disguiseLockActivity.titleBar.refresh();
        int textResId = checked ? R.string.enabled : R.string.disabled;
        TextView textView = this.stateTextView;
        textView.setText(textResId);
        // 8 is GONE and 0 is VISIBLE, so the hint is shown only while the lock is disabled.
        int visibility = checked ? 8 : 0;
        this.hintView.setVisibility(visibility);
        // The setting is saved after the UI updates, and the event name sent next follows the new
        // state.
        LockSettings.getInstance(disguiseLockActivity).setDisguiseLockEnabled(checked);
        if (checked) {
            Analytics.getInstance().sendEvent("enable_disguise_lock", null);
        } else {
            Analytics.getInstance().sendEvent("disable_disguise_lock", null);
        }
    }
}
