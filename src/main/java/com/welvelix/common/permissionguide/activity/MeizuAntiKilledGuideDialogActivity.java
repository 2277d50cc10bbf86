/*
 * Presents a non-cancelable guide dialog from a host activity that exists only to show it, and
 * closes that activity when the dialog goes away. onCreateDialog puts the app name from the shared
 * AppInfo into both message strings, joins them as HTML and passes appInfo to the title
 * customizer. onDismiss finishes the host.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import androidx.annotation.NonNull;

import battery.clean.master.antivirus.ora.R;

import app.callbacks.MultiCallback3;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import appinfo.AppInfo;
import appinfo.AppInfoHolder;

public class MeizuAntiKilledGuideDialogActivity extends DialogHostActivity {

    @Override
    public void showDialogFragment() {
        MeizuAntiKilledGuideDialog dialog = new MeizuAntiKilledGuideDialog();
        // Back presses and outside taps do not close this guide.
        dialog.setCancelable(false);
        dialog.showDialog(this, "HowToDoDialogFragment");
    }

    public static class MeizuAntiKilledGuideDialog extends ThinkDialogFragment  {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AppInfo appInfo = AppInfoHolder.getInstance().getAppInfo();

            String dialogMessage;
            String appName = appInfo.getAppName();
            // Each string resource takes the app name as its format argument, and the HTML break
            // puts the two steps on separate lines.
            dialogMessage = getString(R.string.dialog_msg_meizu_how_to_anti_killed_1, appName)
                    + "<br>"
                    + getString(R.string.dialog_msg_meizu_how_to_anti_killed_2, appName);

            Builder builder = new Builder(getContext());
            builder.titleLayoutId = R.layout.dialog_title_anti_killed_meizu;
            // The customizer for the title layout is built with the same appInfo that supplies the
            // message's app name.
            builder.titleViewCustomizer = new MultiCallback3(appInfo, 8);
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
            // Guards against a detached fragment, where getActivity is null; otherwise dismissing
            // the guide ends the host activity.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
