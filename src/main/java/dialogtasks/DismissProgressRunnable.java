/*
 * Runnable run when a progress task ends. If the dialog is still attached to an activity, it is
 * dismissed and the message is shown as a toast there. The follow-up runs in either case.
 */
package dialogtasks;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import dialogs.DialogResult;

/** Closes a progress dialog and shows its result message, then runs the follow-up if any. */
public final class DismissProgressRunnable implements Runnable {
    public final ProgressDialogFragment dialog;
    public final String message;
    public final DialogResult result;
    public final Runnable next;

    public DismissProgressRunnable(ProgressDialogFragment dialog, String message, DialogResult result, Runnable next, int kind) {
        this.dialog = dialog;
        this.message = message;
        this.result = result;
        this.next = next;
    }

    @Override
    public void run() {
        FragmentActivity activity = dialog.getActivity();
        // A detached fragment has no activity, so both the dismissal and the toast are skipped
        // instead of using a null context.
        if (activity != null) {
            dialog.dismissSafely(activity);
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
        if (next != null) {
            next.run();
        }
    }
}
