/*
 * Finishes the save step on the compressing activity. Unless the activity is finishing, it
 * dismisses the progress fragment tagged SaveResultProgressDialogFragment if one is attached. It
 * then shows a toast with how many videos were replaced or saved and schedules a further task on
 * the handler 1500 ms later.
 */
package ora.lib.videocompress.ui.activity;

import android.widget.Toast;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

public final class SaveResultRunnable implements Runnable {
    public final VideoCompressingActivity activity;
    public final boolean replaced;
    public final int count;

    public SaveResultRunnable(VideoCompressingActivity activity, boolean replaced, int count) {
        this.activity = activity;
        this.replaced = replaced;
        this.count = count;
    }

    @Override
    public final void run() {
        int defaultValue = VideoCompressingActivity.defaultValue;
        VideoCompressingActivity activity = this.activity;
        // Skipped entirely once the activity is finishing, so a closing screen gets no dialog
        // dismissal, toast or follow-up task.
        if (!activity.isFinishing()) {
            androidx.fragment.app.FragmentManager manager = activity.getSupportFragmentManager();
            ProgressDialogFragment fragment = (ProgressDialogFragment) manager.findFragmentByTag("SaveResultProgressDialogFragment");
            // The tag lookup returns null when no such fragment is attached, for example when it
            // has already been dismissed.
            if (fragment != null) {
                fragment.dismissSafely(activity);
            }

            if (this.replaced) {
                // The count is both the plural selector and the format argument; for example,
                // count 1 picks the singular form and count 3 picks the plural form with 3 filled
                // in.
                int quantity = this.count;
                Integer[] formatArgs = new Integer[1];
                formatArgs[0] = this.count;
                String message = activity.getResources().getQuantityString(R.plurals.toast_video_replaced, quantity, formatArgs);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            } else {
                int quantity = this.count;
                Integer[] formatArgs = new Integer[1];
                formatArgs[0] = this.count;
                String message = activity.getResources().getQuantityString(R.plurals.toast_video_saved, quantity, formatArgs);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }

            // The 1500 ms delay gives the short toast time to be seen before the next step runs.
            activity.handler.postDelayed(new g.d_2(activity, 20), 1500);
        }

    }
}
