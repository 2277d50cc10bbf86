/*
 * Closes ClipboardManagerSettingsActivity when the attached view is clicked, calling finish() on
 * the activity given to the constructor and ignoring the clicked view.
 */
package app.clipboard.listeners;

import android.view.View;

import ora.lib.clipboardmanager.ui.activity.ClipboardManagerSettingsActivity;

public final class SettingsFinishClickListener implements View.OnClickListener {
    public final ClipboardManagerSettingsActivity activity;

    public SettingsFinishClickListener(ClipboardManagerSettingsActivity clipboardManagerSettingsActivity) {
        this.activity = clipboardManagerSettingsActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
