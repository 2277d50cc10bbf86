/*
 * Copies the clip shown by ClipboardManagerContentActivity when the attached view is clicked. It
 * creates a CopyClipTask for the activity, records it in the activity's copyTask field, attaches
 * the activity's emptyCallback before running it, and runs it through TaskExecutor with the
 * current clipContent as the single argument.
 */
package app.clipboard.listeners;

import android.view.View;

import task.clipboard.CopyClipTask;

import core.TaskExecutor;

import ora.lib.clipboardmanager.model.ClipContent;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerContentActivity;

public final class ShareClickListener implements View.OnClickListener {
    public final ClipboardManagerContentActivity activity;

    public ShareClickListener(ClipboardManagerContentActivity clipboardManagerContentActivity) {
        this.activity = clipboardManagerContentActivity;
    }

    @Override
    public final void onClick(View view) {
        ClipboardManagerContentActivity clipboardManagerContentActivity = this.activity;
        CopyClipTask copyClipTask = new CopyClipTask(clipboardManagerContentActivity);
        clipboardManagerContentActivity.copyTask = copyClipTask;
        copyClipTask.callback = clipboardManagerContentActivity.emptyCallback;
        TaskExecutor.execute(copyClipTask, new ClipContent[]{clipboardManagerContentActivity.clipContent});
    }
}
