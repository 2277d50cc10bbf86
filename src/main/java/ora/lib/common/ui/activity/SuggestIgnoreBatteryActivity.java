/*
 * Hosts a battery-optimization suggestion in an otherwise empty activity. DialogHostActivity calls
 * showDialogFragment, which shows SuggestDialog. The dialog's single button passes the request on
 * to ClickHandler, and any dismissal finishes the host.
 */
package ora.lib.common.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.fragment.ClickHandler;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.permissionguide.activity.DialogHostActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

/**
 * Shown after a task result: suggests letting the app ignore battery optimizations; the button asks
 * the system, closing the dialog closes the screen.
 */
public class SuggestIgnoreBatteryActivity extends DialogHostActivity {

    @Override
    public void showDialogFragment() {
        new SuggestDialog().showInActivity(this, "SuggestDialog");
    }

    public static class SuggestDialog extends ThinkDialogFragment.ActivityDialogFragment<SuggestIgnoreBatteryActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Only a positive button is set, so the user leaves by dismissing the dialog. The
            // button builds a ClickHandler over this fragment with case 6 and calls onClick with a
            // null view.
            return new ThinkDialogFragment.Builder(getContext())
                    .setTitle(R.string.title_ignore_battery_optimization)
                    .setMessage(R.string.desc_ignore_battery_optimization)
                    .setPositiveButton(R.string.enable, (dialog, which) -> new ClickHandler(this, 6).onClick(null))
                    .create();
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            // getActivity returns null after the fragment is detached, so the finish is skipped
            // rather than called on nothing.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }
}
