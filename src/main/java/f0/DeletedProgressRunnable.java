/*
 * Shows a non-cancelable progress dialog for cleaning screenshots. run fills a
 * ProgressDialogFragment.Parameter with the cleaning message and a maximum equal to count, and
 * passes it to the fragment in its arguments under "parameter". The dialog is shown under the same
 * tag that is used as its taskId, and the pending fragment transactions are then run at once.
 */
package f0;

import android.os.Bundle;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import ora.lib.calvovia.ui.activity.ScreenshotMainActivity;

/** Case 1: shows the screenshot cleaning progress for count screenshots. */
public final class DeletedProgressRunnable implements Runnable {
    public final ScreenshotMainActivity activity;
    public final int count;
    public final int code;

    public DeletedProgressRunnable(ScreenshotMainActivity activity, int count, int code) {
        this.activity = activity;
        this.count = count;
        this.code = code;
    }

    @Override
    public void run() {
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = activity.getString(R.string.cleaning);
        parameter.taskId = "clean_screenshots_progress_dialog";
        parameter.max = count;
        parameter.cancelable = false;
        ProgressDialogFragment dialog = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", parameter);
        dialog.setArguments(bundle);
        dialog.showSafely(activity, "clean_screenshots_progress_dialog");
        // The show transaction is committed synchronously here, so the dialog can be found by its
        // tag as soon as run returns.
        activity.getSupportFragmentManager().executePendingTransactions();
    }
}
