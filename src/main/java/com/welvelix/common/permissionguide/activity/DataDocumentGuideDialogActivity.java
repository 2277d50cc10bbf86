/*
 * Hosts a single dialog that cannot be cancelled and that needs no intent extras. Its message is
 * the data-folder access guide, formatted with the app name from AppInfoHolder. Dismissing the
 * dialog finishes the host activity.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import appinfo.AppInfoHolder;

/** The guide shown over the folder picker: how to grant access to the Android/data folder. */
public class DataDocumentGuideDialogActivity extends DialogHostActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void showDialogFragment() {
        GuideDialogFragment dialog = new GuideDialogFragment();
        // Back and outside taps do nothing; only Got it closes the dialog, and closing it ends the
        // host.
        dialog.setCancelable(false);
        dialog.showInActivity(this, "DataDocumentGuideDialogFragment");
    }

    public static class GuideDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<DataDocumentGuideDialogActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.dialog_title_how_to_enable);
            // Reads the app name each time the dialog is built, including when it is rebuilt after
            // recreation, so AppInfoHolder must hold app info by then.
            builder.setMessage(getString(R.string.guide_data_document_access, AppInfoHolder.getInstance().getAppInfo().getAppName()));
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialogInterface) {
            // Ends the host along with the dialog. getActivity is null once the fragment is
            // detached, so the check skips finish then.
            super.onDismiss(dialogInterface);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
