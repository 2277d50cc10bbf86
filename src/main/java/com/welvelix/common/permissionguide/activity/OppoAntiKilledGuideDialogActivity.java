/*
 * Shows a big, non-cancelable guide whose second instruction depends on the Android version, in a
 * host activity that exists only for the dialog. onCreateDialog builds the HTML message from the
 * app name in the shared AppInfo and passes that AppInfo to the title customizer. onDismiss
 * finishes the host, so dismissing the guide ends the screen.
 */
package com.welvelix.common.permissionguide.activity;


import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;

import androidx.annotation.NonNull;

import battery.clean.master.antivirus.ora.R;

import app.callbacks.CallbackAdapter2;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.dialog.ThinkDialogFragment.Builder;
import com.welvelix.common.ui.dialog.ThinkDialogFragment.DialogSize;
import appinfo.AppInfo;
import appinfo.AppInfoHolder;

public class OppoAntiKilledGuideDialogActivity extends DialogHostActivity {

    @Override
    public void showDialogFragment() {
        OppoAntiKilledGuideDialog dialog = new OppoAntiKilledGuideDialog();
        dialog.setCancelable(false);
        // Back presses and outside taps do not close the guide.
        dialog.showInActivity(this, "HowToDoDialogFragment");
    }

    public static class OppoAntiKilledGuideDialog extends ThinkDialogFragment.ActivityDialogFragment<OppoAntiKilledGuideDialogActivity> {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AppInfo appInfo = AppInfoHolder.getInstance().getAppInfo();

            String appName = appInfo.getAppName();
            // The first part ends in an HTML break, so the version-specific second part starts on
            // a new line.
            String dialogMessage = getString(R.string.dialog_msg_oppo_how_to_anti_killed_1, appName) + "<br>";
            // The API level decides the second step. On API 25 the message is part one, a break,
            // then the 2_1 text; on API 26 or later it ends with the 2_2 text instead. Both
            // variants take the app name.
            if (Build.VERSION.SDK_INT < 26) {
                dialogMessage = new StringBuilder(dialogMessage).append(getString(R.string.dialog_msg_oppo_how_to_anti_killed_2_1, appName)).toString();
            } else {
                dialogMessage = new StringBuilder(dialogMessage).append(getString(R.string.dialog_msg_oppo_how_to_anti_killed_2_2, appName)).toString();
            }

            Builder builder = new Builder(getContext());
            builder.titleLayoutId = R.layout.dialog_title_anti_killed_oppo;
            // The same appInfo that supplied the app name is given to the title customizer.
            builder.titleViewCustomizer = new CallbackAdapter2(appInfo);
            builder.dialogSize = DialogSize.BIG;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(dialogMessage);
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialogInterface) {
            super.onDismiss(dialogInterface);
            Activity activity = getActivity();
            // When the fragment is detached, getActivity is null and there is no host to finish.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
