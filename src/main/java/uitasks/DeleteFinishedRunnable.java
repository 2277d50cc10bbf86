/*
 * Runs after a delete in the screenshot recycle bin: closes the progress dialog tagged DELETE_TAG,
 * then redraws the list.
 */
package uitasks;

import ora.lib.calvovia.ui.activity.ScreenshotRecycleBinActivity;
import recyclebinui.DeleteProgressRunnable;

/** Closes the screenshot bin's delete progress and redraws the list. */
public final class DeleteFinishedRunnable implements Runnable {
    public final ScreenshotRecycleBinActivity activity;
    public final int code;

    public DeleteFinishedRunnable(ScreenshotRecycleBinActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        activity.dismissDialogFragment(DeleteProgressRunnable.DELETE_TAG);
        // Reads the presenter's groups when run, so the list shows the state after the delete.
        activity.showGroups(activity.appStateHolder.getPresenter().getGroups());
    }
}
