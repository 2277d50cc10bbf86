/*
 * Hosts a single tip dialog that tells the user how to enable camera permission. The base class
 * calls showPermissionTipDialog to display the fragment. When the dialog is dismissed, for any
 * reason, the fragment finishes its host activity, so closing the tip also closes this activity.
 */
package ora.lib.applock.ui.activity;

import app.ui.listeners.DialogButtonClickListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import dialogactivity.BaseTipActivity;

public class EnableCameraPermissionTipDialogActivity extends BaseTipActivity {

    @Override // dialogactivity.BaseTipActivity
    public final void showPermissionTipDialog() {
        // Shown under a fixed tag that identifies this fragment.
        new PermissionTipDialogFragment().showDialog(this, "EnableCameraPermissionTipDialogFragment");
    }

    /**
     * Static nested class, so the framework can recreate the fragment without an instance of the
     * outer activity.
     */
    public static class PermissionTipDialogFragment extends ThinkDialogFragment {
        public static final int REQUEST_CODE = 0;
        @Override // com.welvelix.common.ui.dialog.ThinkDialogFragment
        @NonNull
        public final Dialog onCreateDialog(Bundle bundle) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.dialog_title_how_to_do);
            builder.setMessage(R.string.dialog_message_enable_camera_permission);
            builder.setPositiveButton(R.string.got_it, new DialogButtonClickListener(this, 1));
            return builder.create();
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialogInterface) {
            // getActivity can be null once the fragment is detached, so the activity is finished
            // only when it is still attached.
            super.onDismiss(dialogInterface);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
