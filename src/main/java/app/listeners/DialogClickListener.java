/*
 * Handles button clicks for three dialog fragments, chosen by type. Type 0 passes an alert id,
 * position and photo path from the dialog's arguments to the break-in alert list's presenter. Type
 * 1 sets the developer install time according to which list item was tapped. Any other type saves
 * that the multi-select document tip should never show again. The dialog must be of the class its
 * type expects, or the cast throws.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import ora.lib.applock.ui.activity.BreakInAlertListActivity;
import ora.lib.main.ui.activity.developer.DeveloperActivity;
import ora.lib.securebrowser.ui.activity.MultiSelectTip4DocumentSelectorActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final ThinkDialogFragment dialogFragment;
    /**
     * 0 and 1 have their own cases; every other value goes to the default branch.
     */
    public final int type;

    public DialogClickListener(ThinkDialogFragment dialogFragment, int type) {
        this.type = type;
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int type = this.type;
        ThinkDialogFragment dialog = this.dialogFragment;
        // Shared by the branches; if the preferences object is null it stays null and nothing is
        // written.
        SharedPreferences.Editor editor = null;
        switch (type) {
            case 0:
                BreakInAlertListActivity.ConfirmDeleteDialog confirmDeleteDialog = (BreakInAlertListActivity.ConfirmDeleteDialog) dialog;
                Bundle arguments = confirmDeleteDialog.getArguments();
                // Missing keys give 0 for the id and position and null for the path.
                long alertId = arguments.getLong("alert_id", 0);
                int position = arguments.getInt("position", 0);
                String string = arguments.getString("photo_path");
                ((BreakInAlertListActivity) confirmDeleteDialog.getActivity()).presenterDelegate.getPresenter().showSpeedResult(position, alertId, string);
                return;
            case 1:
                DeveloperActivity.InstallTimeDialogFragment installTimeDialog = (DeveloperActivity.InstallTimeDialogFragment) dialog;
                // which is the index of the tapped item. Index 0 stores a fixed early install
                // time, index 1 stores the current time, and any other index does nothing.
                if (which == 0) {
                    SharedPreferences preferences = installTimeDialog.getActivity().getSharedPreferences("main", Context.MODE_PRIVATE);
                    if (preferences != null) {
                        editor = preferences.edit();
                    }
                    if (editor != null) {
                        // 2000-01-01 00:00:00 UTC
                        editor.putLong("install_time", 946684800000L);
                        editor.apply();
                    }
                    // The shown value is refreshed only if the fragment still has an activity.
                    if (installTimeDialog.getActivity() != null) {
                        ((DeveloperActivity) installTimeDialog.getActivity()).updateInstallTimeView();
                        return;
                    }
                    return;
                } else if (which != 1) {
                    return;
                } else {
                    Context activity = installTimeDialog.getActivity();
                    // Milliseconds since the epoch, the same unit as the fixed value in the other
                    // branch.
                    long currentTimeMillis = System.currentTimeMillis();
                    SharedPreferences preferences = activity.getSharedPreferences("main", Context.MODE_PRIVATE);
                    if (preferences != null) {
                        editor = preferences.edit();
                    }
                    if (editor != null) {
                        editor.putLong("install_time", currentTimeMillis);
                        editor.apply();
                    }
                    if (installTimeDialog.getActivity() != null) {
                        ((DeveloperActivity) installTimeDialog.getActivity()).updateInstallTimeView();
                        return;
                    }
                    return;
                }
            default:
                // which is ignored here, so any button saves the never-show flag.
                MultiSelectTip4DocumentSelectorActivity.MultiSelectTipDialogFragment tipDialog = (MultiSelectTip4DocumentSelectorActivity.MultiSelectTipDialogFragment) dialog;
                SharedPreferences securePreferences = tipDialog.getActivity().getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
                if (securePreferences != null) {
                    editor = securePreferences.edit();
                }
                if (editor != null) {
                    editor.putBoolean("multi_select_tip_for_document_never_show", true);
                    editor.apply();
                    return;
                }
                return;
        }
    }
}
