/*
 * Saves the text typed in the edit-clip dialog. On the button click it reads the EditText, passes
 * the host activity's current clipContent and that text to the presenter's editClip, and then
 * dismisses the dialog through dismissSafely.
 */
package app.clipboard.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;

public final class RenameClickListener implements DialogInterface.OnClickListener {
    public final ClipboardManagerActivity.EditClipContentDialog dialog;
    public final EditText editText;

    public RenameClickListener(ClipboardManagerActivity.EditClipContentDialog editClipContentDialog, EditText editText) {
        this.dialog = editClipContentDialog;
        this.editText = editText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int noValue = ClipboardManagerActivity.EditClipContentDialog.DEFAULT_VALUE;
        ClipboardManagerActivity.EditClipContentDialog editClipContentDialog = this.dialog;
        ClipboardManagerActivity clipboardManagerActivity = (ClipboardManagerActivity) editClipContentDialog.getActivity();
        // toString() takes a snapshot of the Editable, so later typing cannot change what is
        // saved; an empty field passes an empty string.
        String text = this.editText.getText().toString();
        clipboardManagerActivity.presenterDelegate.getPresenter().editClip(clipboardManagerActivity.clipContent, text);
        editClipContentDialog.dismissSafely(editClipContentDialog.getActivity());
    }
}
