/*
 * Displays a big, non-cancelable anti-kill guide in a host activity that exists only for the
 * dialog. Its title is a static drawable rather than a custom layout. onCreateDialog formats one
 * message resource with the app name from the shared AppInfo. onDismiss finishes the host, so
 * dismissing the guide also ends the screen.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import androidx.annotation.NonNull;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.dialog.ThinkDialogFragment.Builder;
import com.welvelix.common.ui.dialog.ThinkDialogFragment.DialogSize;
import compat.ColorResources.DrawableHelper;
import appinfo.AppInfo;
import appinfo.AppInfoHolder;

public class MiuiAntiKilledGuideDialogActivity extends DialogHostActivity {

    @Override
    public void showDialogFragment() {
        MiuiAntiKilledGuideDialog dialog = new MiuiAntiKilledGuideDialog();
        // Back presses and outside taps do not close the guide.
        dialog.setCancelable(false);
        dialog.showInActivity(this, "HowToDoDialogFragment");
    }

    public static class MiuiAntiKilledGuideDialog extends ThinkDialogFragment.ActivityDialogFragment<MiuiAntiKilledGuideDialogActivity> {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AppInfo appInfo = AppInfoHolder.getInstance().getAppInfo();
            String appName = appInfo.getAppName();
            // A single resource is formatted with the app name, so unlike the two-part guides no
            // line-break joining is needed.
            String dialogMessage = getString(R.string.dialog_msg_miui_how_to_anti_killed_new, appName);

            Context context = getContext();
            Builder builder = new Builder(context);
            // The title is a plain image, so no title layout or view customizer is set here.
            builder.titleImage = DrawableHelper.getDrawable(context, R.drawable.img_miui_anti_kill);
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
            // This is null when the fragment is already detached, and then there is no host left
            // to finish.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
