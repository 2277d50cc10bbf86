/*
 * Starts a host activity that carries a message, a switch label and a full-screen flag as extras.
 * On creation the host hands all its extras to a guide dialog that cannot be cancelled; the dialog
 * shows the label as its title and the message as its body. Dismissing the dialog finishes the
 * host, so the activity lasts only as long as the dialog.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

/** The guide over a screen with one switch to turn on: the message and the switch's label. */
public class CommonAnimGuideEnableDialogActivity extends DialogHostActivity {
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_SWITCH_LABEL = "switch_label";
    public static final String EXTRA_FULL_SCREEN = "full_screen";

    /**
     * Takes an Activity, so no new-task flag is needed to start the host.
     */
    public static void showGuide(Activity activity, boolean fullScreen, String message, String switchLabel) {
        Intent intent = new Intent(activity, CommonAnimGuideEnableDialogActivity.class);
        intent.putExtra(EXTRA_FULL_SCREEN, fullScreen);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_SWITCH_LABEL, switchLabel);
        activity.startActivity(intent);
    }

    @Override
    public void showDialogFragment() {
        GuideDialogFragment dialog = new GuideDialogFragment();
        // Hands over the intent's extras whole, so the fragment reads the same three keys.
        dialog.setArguments(getIntent().getExtras());
        // Back and outside taps do nothing; only Got it closes the dialog, and that close finishes
        // the activity.
        dialog.setCancelable(false);
        dialog.showInActivity(this, "CommonAnimGuideEnableDialogFragment");
    }

    public static class GuideDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<CommonAnimGuideEnableDialogActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = requireArguments();
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.title = args.getString(EXTRA_SWITCH_LABEL);
            builder.message = args.getString(EXTRA_MESSAGE);
            // BIG widens the window to th_dialog_big_width once it is shown. A missing flag reads
            // as false and gives NORMAL.
            builder.dialogSize = args.getBoolean(EXTRA_FULL_SCREEN) ? ThinkDialogFragment.DialogSize.BIG : ThinkDialogFragment.DialogSize.NORMAL;
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialogInterface) {
            // Finishing here keeps an empty host from staying on screen after the dialog closes.
            // getActivity is null once the fragment is detached.
            super.onDismiss(dialogInterface);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
