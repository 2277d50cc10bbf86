package callbacks;

import android.view.View;

import ora.lib.junkclean.ui.activity.ScanJunkActivity;

/** "Not now" on the all-files access dialog: closes it, and cleans without the access when it was opened from the clean button. */
public final class NotNowClickListener implements View.OnClickListener {
    public final ScanJunkActivity.PermissionGrantDialogFragment dialog;
    public final boolean closeToClean;

    public NotNowClickListener(ScanJunkActivity.PermissionGrantDialogFragment dialog, boolean closeToClean) {
        this.dialog = dialog;
        this.closeToClean = closeToClean;
    }

    @Override
    public void onClick(View view) {
        ScanJunkActivity activity = (ScanJunkActivity) dialog.getActivity();
        if (activity == null) {
            return;
        }
        dialog.dismissSafely(activity);
        if (closeToClean) {
            activity.cleanSelectedJunk();
        }
    }
}
