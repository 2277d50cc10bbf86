/*
 * Hosts a rating request in an otherwise empty activity. DialogHostActivity calls
 * showDialogFragment, which shows RateDialog, and any dismissal of the dialog then finishes the
 * host. Only the positive button writes anything; Not now leaves the flag unset.
 */
package ora.lib.common.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.permissionguide.activity.DialogHostActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

/** Shown after a task result: asks for a rating; rating marks "main" rate_never_show. */
public class RateStartsActivity extends DialogHostActivity {

    @Override
    public void showDialogFragment() {
        new RateDialog().showInActivity(this, "RateDialog");
    }

    public static class RateDialog extends ThinkDialogFragment.ActivityDialogFragment<RateStartsActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The positive button only sets rate_never_show in the "main" preferences file, using
            // apply, which writes asynchronously. The negative button has no listener and just
            // dismisses.
            return new ThinkDialogFragment.Builder(getContext())
                    .setTitle(R.string.title_rate_app)
                    .setMessage(R.string.desc_rate_app)
                    .setPositiveButton(R.string.rate_now, (dialog, which) -> requireContext()
                            .getSharedPreferences("main", Context.MODE_PRIVATE).edit()
                            .putBoolean("rate_never_show", true).apply())
                    .setNegativeButton(R.string.not_now, null)
                    .create();
        }

        /**
         * Closing the host here keeps a blank activity from staying behind after any kind of
         * dismissal.
         */
        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            // getActivity returns null once the fragment is detached, so the finish call is
            // skipped in that case.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }
}
