/*
 * Builds the update prompt from the VersionInfo parcelable in the "versionInfo" argument. The
 * title and the description lines come from it, and Skip is added only when UpdateController does
 * not force this version. Both buttons get their click handlers once the dialog is shown, which
 * replaces the dialog's own dismiss-on-click with the app's listeners.
 */
package com.welvelix.common.appupdate;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.ui.listener2.ContentClickListener;
import app.ui.listener2.PromptClickListener;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

/** The new-version dialog: Update follows the version's update mode, Skip records a skippable version. */
public class VersionUpdateDialogFragment extends ThinkDialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        UpdateController.VersionInfo info = requireArguments().getParcelable("versionInfo");
        ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
        // A null or empty title falls back to update_title formatted with the version name.
        builder.title = TextUtils.isEmpty(info.title) ? getString(R.string.update_title, info.versionName) : info.title;
        // Puts one description per line. A null list leaves the message null, so Builder.create
        // adds no message.
        builder.message = info.descriptions == null ? null : TextUtils.join("\n", info.descriptions);
        builder.setPositiveButton(R.string.update, null);
        if (!UpdateController.getInstance().shouldForceUpdate(info)) {
            builder.negativeButtonText = getString(R.string.skip);
        }
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(d -> {
            dialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(new ContentClickListener(0, this, info));
            // getButton returns null when no negative text was set, which is the forced-update
            // case.
            if (dialog.getButton(Dialog.BUTTON_NEGATIVE) != null) {
                dialog.getButton(Dialog.BUTTON_NEGATIVE).setOnClickListener(new PromptClickListener(0, this, info));
            }
        });
        return dialog;
    }
}
