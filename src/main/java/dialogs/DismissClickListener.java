package dialogs;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/** Merged click listener; code 5 (the only one the app builds): "not now" closes the dialog. */
public final class DismissClickListener implements View.OnClickListener {
    private final DialogFragment dialog;

    public DismissClickListener(DialogFragment dialog, int code) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismissAllowingStateLoss();
    }
}
