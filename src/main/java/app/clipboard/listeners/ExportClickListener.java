/*
 * Starts deleting the clip shown by ClipboardManagerContentActivity on a click. A DeleteClipTask
 * is built for the activity and stored in its deleteTask field, then run through TaskExecutor with
 * the activity's current clipContent as its only argument.
 */
package app.clipboard.listeners;

import android.view.View;

import task.clipboard.DeleteClipTask;

import core.TaskExecutor;

import ora.lib.clipboardmanager.model.ClipContent;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerContentActivity;

public final class ExportClickListener implements View.OnClickListener {
    public final ClipboardManagerContentActivity activity;

    public ExportClickListener(ClipboardManagerContentActivity clipboardManagerContentActivity) {
        this.activity = clipboardManagerContentActivity;
    }

    @Override
    public final void onClick(View view) {
        ClipboardManagerContentActivity clipboardManagerContentActivity = this.activity;
        DeleteClipTask deleteClipTask = new DeleteClipTask(clipboardManagerContentActivity);
        clipboardManagerContentActivity.deleteTask = deleteClipTask;
        // The activity's finishCallback is attached before execute, so it is in place before the
        // task can report back.
        deleteClipTask.callback = clipboardManagerContentActivity.finishCallback;
        TaskExecutor.execute(deleteClipTask, new ClipContent[]{clipboardManagerContentActivity.clipContent});
    }
}
