/*
 * Dialog button listener whose action depends on the type set at construction. Type 0 ignores the
 * click. Every other type casts the target to the web browser's confirm dialog and tells the
 * hosting activity that the user confirmed.
 */
package app.fragment;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import ora.lib.securebrowser.ui.activity.WebBrowserActivity;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int type;
    public final ThinkDialogFragment.ActivityDialogFragment target;
    public DialogClickHandler(ThinkDialogFragment.ActivityDialogFragment target, int type) {
        this.type = type;
        this.target = target;
    }
    @Override
    public final void onClick(DialogInterface di, int i) {
        switch (type) {
            case 0:
                // The progress dialog button needs no action
                return;
            default: {
                Fragment fragment = (WebBrowserActivity.ConfirmDialog) target;
                WebBrowserActivity activity = (WebBrowserActivity) fragment.getActivity();
                // The click does nothing once the dialog has lost its activity.
                if (activity != null) {
                    activity.onDialogConfirmed();
                }
                return;
            }
        }
    }
}
