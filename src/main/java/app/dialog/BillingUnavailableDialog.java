/*
 * Shows a fixed dialog with the billing-unavailable title and message and one button that only
 * closes it. Subclasses react to closing through onDialogDismissed, which runs after the base
 * onDismiss whenever the fragment is dismissed.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

public abstract class BillingUnavailableDialog extends ThinkDialogFragment {
    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
        builder.setTitle(R.string.dialog_title_gp_billing_unavailable);
        builder.setMessage(R.string.dialog_message_gp_billing_unavailable);
        // A null listener means the button has no action beyond closing the dialog.
        builder.setPositiveButton(R.string.got_it, null);
        return builder.create();
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        onDialogDismissed();
    }

    public abstract void onDialogDismissed();
}
