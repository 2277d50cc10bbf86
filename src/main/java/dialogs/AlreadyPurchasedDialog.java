/*
 * Dialog fragment with a fixed title and message and a single "got it" button that only closes it.
 * Both overrides are final, so subclasses can react only through onDialogDismissed.
 */
package dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

/**
 * Tells the user the product is already owned; subclasses react to its dismissal.
 */
public abstract class AlreadyPurchasedDialog extends ThinkDialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
        builder.setTitle(R.string.dialog_title_already_purchased);
        builder.setMessage(R.string.dialog_message_already_purchased);
        builder.setPositiveButton(R.string.got_it, null);
        return builder.create();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The base dismissal runs first, so the fragment is already closing when the subclass
        // reacts. This runs on every dismissal, from the button or otherwise.
        super.onDismiss(dialog);
        onDialogDismissed();
    }

    public abstract void onDialogDismissed();
}
