/*
 * Displays a big, non-cancelable anti-kill guide with a custom title layout in a host activity
 * that exists only for it. onCreateDialog joins two fixed message strings as HTML and passes the
 * shared AppInfo to the title customizer. onDismiss finishes the host, so closing the guide ends
 * the screen.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import androidx.annotation.NonNull;

import battery.clean.master.antivirus.ora.R;

import app.callbacks.ActionHandler;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.dialog.ThinkDialogFragment.Builder;
import com.welvelix.common.ui.dialog.ThinkDialogFragment.DialogSize;
import appinfo.AppInfo;
import appinfo.AppInfoHolder;

public class OnePlusAntiKilledGuideDialogActivity extends DialogHostActivity {

    @Override
    public void showDialogFragment() {
        OnePlusAntiKilledGuideDialog dialog = new OnePlusAntiKilledGuideDialog();
        // Back presses and outside taps do not close the guide.
        dialog.setCancelable(false);
        dialog.showInActivity(this, "HowToDoDialogFragment");
    }

    public static class OnePlusAntiKilledGuideDialog extends ThinkDialogFragment.ActivityDialogFragment {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AppInfo appInfo = AppInfoHolder.getInstance().getAppInfo();

            // Neither part takes the app name, so appInfo serves only the title customizer. The
            // break keeps the two parts on separate lines.
            String dialogMessage = getString(R.string.dialog_msg_oneplus_how_to_anti_killed_1) +
                    "<br>" +
                    getString(R.string.dialog_msg_oneplus_how_to_anti_killed_2);

            Builder builder = new Builder(getContext());
            builder.titleLayoutId = R.layout.dialog_title_anti_killed_oneplus;
            // The customizer for the title layout is built from the same shared appInfo.
            builder.titleViewCustomizer = new ActionHandler(appInfo);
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
            // getActivity is null when the fragment is detached, so only a host that is still
            // attached gets finished.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
