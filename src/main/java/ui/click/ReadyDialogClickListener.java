/*
 * Handles a dialog button for four dialogs, selected by type code. Type 0 starts a scan on the
 * engine-ready screen with true, and 1 writes false to is_realtime_monitor_enabled in the
 * antivirus preferences. Type 2 opens a duplicate-file entry in an external app, and any other
 * value ends the SD card screen with result code 0. The target must be the class its branch casts
 * to.
 */
package ui.click;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import ora.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;
import ora.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;
import ora.lib.emptyfolder.ui.activity.sd.RequireDocumentApiForSDCardActivity;

import fileopen.FileOpenUtils;

import scandialog.ConfirmDisableRealtimeScanDialogFragment;

public final class ReadyDialogClickListener implements DialogInterface.OnClickListener {
    public final int buttonType;
    public final ThinkDialogFragment.ActivityDialogFragment target;

    public ReadyDialogClickListener(ThinkDialogFragment.ActivityDialogFragment listener, int type) {
        this.buttonType = type;
        this.target = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.buttonType) {
            case 0: {
                // 功能：确认后以 true 参数开始扫描
                Fragment fragment = (AntivirusEngineReadyActivity.DeepScanDialog) this.target;
                AntivirusEngineReadyActivity activity = (AntivirusEngineReadyActivity) fragment.getActivity();
                if (activity != null) {
                    // Ignored when the fragment is detached from its activity.
                    activity.startScan(true);
                }
                break;
            }
            case 1: {
                // 功能：关闭实时监控
                Fragment fragment = (ConfirmDisableRealtimeScanDialogFragment) this.target;
                SharedPreferences sharedPreferences = fragment.getContext().getSharedPreferences("antivirus", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor;
                // A null store or editor skips the write silently, leaving the stored monitor flag
                // unchanged.
                if (sharedPreferences == null) {
                    editor = null;
                } else {
                    editor = sharedPreferences.edit();
                }
                if (editor != null) {
                    editor.putBoolean("is_realtime_monitor_enabled", false);
                    editor.apply();
                }
                break;
            }
            case 2: {
                // 功能：用外部应用打开文件，未知类型时使用 "*/*"
                DuplicateFilesMainActivity.FileInfoDialogFragment dialogFragment = (DuplicateFilesMainActivity.FileInfoDialogFragment) this.target;
                String mimeType = dialogFragment.fileInfo.mimeType;
                String type = TextUtils.isEmpty(mimeType) ? "*/*" : mimeType;
                if (!FileOpenUtils.openFile(dialogFragment.getActivity(), dialogFragment.fileInfo.path, type)) {
                    // Shown only when openFile returns false; 1 is the value of Toast.LENGTH_LONG.
                    Toast.makeText(dialogFragment.getActivity(), dialogFragment.getString(R.string.toast_failed_open_file), 1).show();
                }
                break;
            }
            default: {
                // 功能：取消并关闭页面
                Fragment fragment = (RequireDocumentApiForSDCardActivity.ExitDialogFragment) this.target;
                // Result code 0 equals Activity.RESULT_CANCELED. It is set before finish() so the
                // caller receives it as the screen closes.
                fragment.getActivity().setResult(0);
                fragment.getActivity().finish();
                break;
            }
        }
    }
}
