/*
 * Another kind-switched click handler, covering four actions: sharing a backed-up APK file,
 * opening the antivirus screen for one package, showing the file type filter menu on the big files
 * screen, and checking a code typed into the About screen's input dialog. Kinds 0 to 2 select the
 * first three actions, and any other kind selects the code check. The three generic fields are
 * cast to the types each kind expects, so the constructor arguments must match the kind.
 */
package appmanager.ui.listener;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import battery.clean.master.antivirus.ora.R;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.File;

import callbacks.FilterTypeListener;
import logging.Logger;
import ora.lib.antivirus.ui.activity.AntivirusAppsActivity;
import ora.lib.appmanager.ui.activity.AppBackupManagerActivity;
import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.bigfiles.ui.activity.ScanBigFilesActivity;
import ora.lib.main.ui.activity.AboutActivity;
import ora.lib.main.ui.activity.developer.DeveloperActivity;
import security.HashUtils;
import analytics.Analytics;
import commonutil.AppContext;

public final class MultiActionClickListener implements View.OnClickListener {

    /**
     * owner is a dialog fragment or the big files activity. host is the activity, the anchor view
     * or the edit text. extra is a file path, a package name, a layout or an AlertDialog.
     */
    public final Object owner;
    public final KeyEvent.Callback host;
    public final Object extra;
    public final int kind;

    public MultiActionClickListener(Object o, KeyEvent.Callback h, Object e, int i) {
        kind = i;
        owner = o;
        host = h;
        extra = e;
    }

    @Override
    public final void onClick(View view) {
        Object value = extra;
        Object dialog = owner;
        Object activity = host;
        // kind selects which screen's action this listener performs.
        switch (kind) {
            case 0:
                AppBackupManagerActivity.ApkInfoDialogFragment f = (AppBackupManagerActivity.ApkInfoDialogFragment) dialog;
                Context context = (AppBackupManagerActivity) activity;
                String filePath = (String) value;
                int i = AppBackupManagerActivity.ApkInfoDialogFragment.DEFAULT_INT;
                f.getClass();
                Analytics.getInstance().logEvent("CLK_AM_BackupManager_Share_APK", null);
                context.getClass();
                File file = new File(filePath);
                // A missing backup file only shows a short toast, and the dialog is still
                // dismissed below.
                if (!file.exists()) {
                    Toast.makeText(context, R.string.hint_backup_file_not_exist, 0).show();
                } else {
                    Intent intent = new Intent("android.intent.action.SEND");
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= 26) {
                        uri = AppContext.getFileUri(context, file, true);
                    } else {
                        uri = AppContext.getFileUri(context, file, false);
                    }
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    // A wildcard MIME type lets any app that accepts a stream be offered as a
                    // target.
                    intent.setType("*/*");
                    // These flags are FLAG_ACTIVITY_NEW_TASK and FLAG_GRANT_READ_URI_PERMISSION,
                    // so the chosen app may read the shared URI.
                    intent.addFlags(0x10000000);
                    intent.addFlags(0x1);
                    // A chooser titled with title_backup_share_apk asks the user to pick the
                    // target every time.
                    context.startActivity(Intent.createChooser(intent, context.getString(R.string.title_backup_share_apk)));
                }
                f.dismiss();
                break;
            case 1:
                AppManagerActivity.AppActionsDialogFragment actionsDialog = (AppManagerActivity.AppActionsDialogFragment) dialog;
                AppManagerActivity activity2 = (AppManagerActivity) activity;
                String packageName = (String) value;
                int j = AppManagerActivity.AppActionsDialogFragment.REQUEST_CODE;
                actionsDialog.getClass();
                activity2.getClass();
                Logger logger = AntivirusAppsActivity.LOG;
                Intent avIntent = new Intent(activity2, AntivirusAppsActivity.class);
                avIntent.putExtra("avsa://package_name", packageName);
                activity2.startActivity(avIntent);
                actionsDialog.dismiss();
                break;
            case 2:
                ScanBigFilesActivity scanBigFilesActivity = (ScanBigFilesActivity) dialog;
                View anchor = (View) activity;
                LinearLayout layout = (LinearLayout) value;
                // This uses the same menu helper as the age filter, but with the type options and
                // current type selection. FilterTypeListener receives the choice.
                scanBigFilesActivity.showFilterMenu(0, 1,
                        scanBigFilesActivity.typeFilterOptions, scanBigFilesActivity.selectedTypeFilter, anchor, layout, new FilterTypeListener((ScanBigFilesActivity) dialog, 0));
                break;
            default:
                AboutActivity.TextInputDialogFragment fragment = (AboutActivity.TextInputDialogFragment) dialog;
                MaterialEditText editText = (MaterialEditText) activity;
                androidx.appcompat.app.AlertDialog inputDialog = (androidx.appcompat.app.AlertDialog) value;
                int requestCode = AboutActivity.TextInputDialogFragment.REQUEST_CODE;
                fragment.getClass();
                // An empty entry fails the check below without being hashed.
                String text = editText.getText().toString();
                // The developer screen opens only when the entered code matches the stored digest.
                if (TextUtils.isEmpty(text) || !HashUtils.digest(text).equals("D2145DBF69B4138D5909B1339BE6DEB3CB984DD881E5730A9597D6668436216208411595")) {
                    // On a mismatch the field shakes and the dialog stays open for another try.
                    editText.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.shake));
                    return;
                }
                // A correct code sets developer_door_opened in the main preferences file, and
                // apply writes it asynchronously.
                SharedPreferences sharedPreferences = fragment.getActivity().getSharedPreferences("main", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = null;
                if (sharedPreferences != null) {
                    edit = sharedPreferences.edit();
                }
                if (edit != null) {
                    edit.putBoolean("developer_door_opened", true);
                    edit.apply();
                }
                // DeveloperActivity is started, then the dialog is closed and the hosting activity
                // finished, so going back does not return to the About screen.
                fragment.startActivity(new Intent(fragment.getActivity(), DeveloperActivity.class));
                inputDialog.dismiss();
                fragment.getActivity().finish();
                break;
        }
    }
}
