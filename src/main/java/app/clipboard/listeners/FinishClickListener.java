/*
 * Closes ClipboardManagerContentActivity when the attached view is clicked, by calling finish() on
 * the activity passed to the constructor; the clicked view itself is not used.
 */
package app.clipboard.listeners;

import android.view.View;

import ora.lib.clipboardmanager.ui.activity.ClipboardManagerContentActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final ClipboardManagerContentActivity activity;

    public FinishClickListener(ClipboardManagerContentActivity clipboardManagerContentActivity) {
        this.activity = clipboardManagerContentActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
