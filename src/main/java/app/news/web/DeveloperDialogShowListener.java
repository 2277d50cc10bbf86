/*
 * Wires the positive button of an input dialog once the dialog is shown, passing the owning
 * fragment, the edit text and the dialog to the button's click handler.
 */
package app.news.web;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.applovin.impl.a10;
import com.rengwuxian.materialedittext.MaterialEditText;

import ora.lib.news.ui.activity.NewsDeveloperActivity;

public final class DeveloperDialogShowListener implements DialogInterface.OnShowListener {
    public final NewsDeveloperActivity.InputDialogFragment owner;
    public final AlertDialog dialog;
    public final MaterialEditText editText;


    public DeveloperDialogShowListener(NewsDeveloperActivity.InputDialogFragment fragment, AlertDialog alertDialog, MaterialEditText materialEditText) {
        this.owner = fragment;
        this.dialog = alertDialog;
        this.editText = materialEditText;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        int defaultValue = NewsDeveloperActivity.InputDialogFragment.DEFAULT_VALUE;
        this.owner.getClass();
        // An AlertDialog's buttons exist only once it is shown; setting the button's own listener
        // replaces the dialog's default, so a click no longer closes it by itself.
        this.dialog.getButton(-1).setOnClickListener(new a10(this.owner, this.editText, this.dialog, 3));
    }
}
