/*
 * A copy-task callback that ignores both the result and cancellation, for when nothing needs to
 * follow a copy.
 */
package ora.lib.clipboardmanager.ui.activity;

import task.clipboard.CopyClipTask;

public final class EmptyCallback implements CopyClipTask.CopyCallback {
    @Override
    public final void onResult(boolean success) {

    }

    @Override
    public final void onCancelled() {

    }
}
