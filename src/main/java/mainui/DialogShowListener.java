/*
 * Once the dialog is shown, gives its positive button a MultiActionClickListener built from the
 * fragment, the text field and the dialog, with action code 3.
 */
package mainui;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import appmanager.ui.listener.MultiActionClickListener;

import com.rengwuxian.materialedittext.MaterialEditText;

import ora.lib.main.ui.activity.AboutActivity;

/** Once the code dialog shows, its OK button checks the code and keeps the dialog open when wrong. */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AboutActivity.TextInputDialogFragment fragment;
    public final AlertDialog dialog;
    public final MaterialEditText editText;

    public DialogShowListener(AboutActivity.TextInputDialogFragment fragment, AlertDialog dialog, MaterialEditText editText) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The button exists only after the dialog is shown, so it is set here. A listener set on
        // the button directly replaces AlertDialog's default handling, which would dismiss the
        // dialog on every click.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new MultiActionClickListener(fragment, editText, dialog, 3));
    }
}
