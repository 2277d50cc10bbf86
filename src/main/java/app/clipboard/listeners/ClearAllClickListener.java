/*
 * Handles the confirm button of the clear-history dialog: it reaches the host
 * ClipboardManagerActivity through the dialog and asks that activity's presenter to run clearAll.
 */
package app.clipboard.listeners;

import android.content.DialogInterface;

import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;

public final class ClearAllClickListener implements DialogInterface.OnClickListener {
    public final ClipboardManagerActivity.ClearHistoryDialog dialog;

    public ClearAllClickListener(ClipboardManagerActivity.ClearHistoryDialog clearHistoryDialog) {
        this.dialog = clearHistoryDialog;
    }

    /**
     * The clicked button index is ignored; because getActivity() is cast, the dialog must be
     * attached to a ClipboardManagerActivity when the click arrives.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int noValue = ClipboardManagerActivity.NO_VALUE;
        ((ClipboardManagerActivity) this.dialog.getActivity()).presenterDelegate.getPresenter().clearAll();
    }
}
