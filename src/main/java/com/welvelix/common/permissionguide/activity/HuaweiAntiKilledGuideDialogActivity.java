/*
 * Shows a big, non-cancelable anti-kill guide dialog from a host activity that exists only to
 * display it. onCreateDialog reads the shared AppInfo and builds the dialog with a custom title
 * layout and an HTML message. onDismiss finishes the host activity, so closing the guide also
 * closes the screen.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import androidx.annotation.NonNull;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import appinfo.AppInfo;
import appinfo.AppInfoHolder;

public class HuaweiAntiKilledGuideDialogActivity extends DialogHostActivity {
    @Override
    public void showDialogFragment() {
        HuaweiAntiKilledGuideDialogActivity.HuaweiAntiKilledGuideDialog dialog = new HuaweiAntiKilledGuideDialogActivity.HuaweiAntiKilledGuideDialog();
        // Back presses and outside taps do not close the guide.
        dialog.setCancelable(false);
        dialog.showDialog(this, "HowToDoDialogFragment");
    }

    public static class HuaweiAntiKilledGuideDialog extends ThinkDialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AppInfo appInfo = AppInfoHolder.getInstance().getAppInfo();

            // The two string resources are joined with an HTML line break, so Html.fromHtml
            // renders them on separate lines.
            String dialogMessage = getString(R.string.dialog_msg_huawei_how_to_anti_killed_1) + "<br>" + getString(R.string.dialog_msg_huawei_how_to_anti_killed_2);

            Builder builder = new Builder(getContext());
            builder.titleLayoutId = R.layout.dialog_title_anti_killed_huawei;
            // The title layout gets its panel tint and its icon from appInfo.
            builder.titleViewCustomizer = new HuaweiDialogViewCustomizer(appInfo);
            builder.dialogSize = DialogSize.BIG;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(dialogMessage);
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            super.onDismiss(dialogInterface);
            Activity activity = getActivity();
            // getActivity returns null once the fragment is detached, so the host is finished only
            // while the fragment is still attached.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
