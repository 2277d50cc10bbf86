/*
 * Handles a dialog button for five unrelated targets selected by the type code. Type 0 closes the
 * antivirus main screen after an exit confirmation and 2 opens the app backup manager. Type 1 and
 * the default each dismiss their own dialog, and 3 acts on a WebView SslErrorHandler. Each branch
 * casts target to its own type, so the code and target must match.
 */
package ui.click;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.SslErrorHandler;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import ora.lib.antivirus.ui.activity.AntivirusMainActivity;
import ora.lib.applock.ui.activity.AppLockMainActivity;
import ora.lib.appmanager.ui.activity.AppBackupManagerActivity;
import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.securebrowser.ui.activity.WebBrowserActivity;

import analytics.Analytics;

public final class MultiDialogClickListener implements DialogInterface.OnClickListener {
    public final int buttonType;
    /**
     * Typed as Object because one branch receives an SslErrorHandler, which is not a fragment.
     */
    public final Object target;

    public MultiDialogClickListener(Object listener, int type) {
        this.buttonType = type;
        this.target = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.buttonType) {
            case 0: {
                // 功能：确认退出扫描，关闭页面
                Fragment fragment = (AntivirusMainActivity.ConfirmExitScanDialogFragment) this.target;
                ((AntivirusMainActivity) fragment.getActivity()).finish();
                break;
            }
            case 1: {
                // 功能：关闭对话框
                AppLockMainActivity.ToolbarStartedDialog toolbarDialog = (AppLockMainActivity.ToolbarStartedDialog) this.target;
                toolbarDialog.dismissSafely(toolbarDialog.getActivity());
                break;
            }
            case 2: {
                // 功能：打开应用备份管理页面
                Fragment fragment = (AppManagerActivity.BackupEntryDialog) this.target;
                // The click event is logged with an empty parameter map before the screen opens.
                Analytics.getInstance().logEvent("CLK_AM_BackupManager", new HashMap<>());
                // The intent is built from the fragment's context and started through the
                // fragment, so the backup manager opens on top of the activity hosting the dialog.
                fragment.startActivity(new Intent(fragment.getContext(), AppBackupManagerActivity.class));
                break;
            }
            case 3: {
                // 功能：用户确认后忽略 SSL 错误继续加载
                SslErrorHandler handler = (SslErrorHandler) this.target;
                handler.proceed();
                break;
            }
            default: {
                // 功能：关闭对话框
                WebBrowserActivity.ConfirmDialog confirmDialog = (WebBrowserActivity.ConfirmDialog) this.target;
                confirmDialog.dismissSafely(confirmDialog.getActivity());
                break;
            }
        }
    }
}
