/*
 * Drives the bin's progress dialog. showProgress updates a delete or restore dialog already on
 * screen; otherwise it opens a new non-cancelable one under the given tag. run does this with the
 * delete message and the total.
 */
package recyclebinui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import ora.lib.calvovia.ui.activity.ScreenshotRecycleBinActivity;

/** Shows the delete progress of the screenshot bin, or moves on whichever bin progress dialog is open. */
public final class DeleteProgressRunnable implements Runnable {
    public static final String DELETE_TAG = "delete_screenshots_progress_dialog";
    public static final String RESTORE_TAG = "restore_screenshots_progress_dialog";
    public final ScreenshotRecycleBinActivity activity;
    public final int total;

    public DeleteProgressRunnable(ScreenshotRecycleBinActivity activity, int total) {
        this.activity = activity;
        this.total = total;
    }

    @Override
    public void run() {
        showProgress(activity, DELETE_TAG, R.string.deleting, total);
    }

    public static void showProgress(ScreenshotRecycleBinActivity activity, String tag, int messageRes, int value) {
        // The delete tag is looked up before the restore tag, so either open dialog is updated
        // whatever tag is passed.
        Fragment open = activity.getSupportFragmentManager().findFragmentByTag(DELETE_TAG);
        if (open == null) {
            open = activity.getSupportFragmentManager().findFragmentByTag(RESTORE_TAG);
        }
        if (open instanceof ProgressDialogFragment) {
            ((ProgressDialogFragment) open).setProgress(value);
            return;
        }
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = activity.getString(messageRes);
        parameter.taskId = tag;
        parameter.max = value;
        parameter.cancelable = false;
        ProgressDialogFragment dialog = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", parameter);
        dialog.setArguments(bundle);
        dialog.showSafely(activity, tag);
        // Commits the show now, so the next call finds the dialog by its tag instead of opening
        // another.
        activity.getSupportFragmentManager().executePendingTransactions();
    }
}
