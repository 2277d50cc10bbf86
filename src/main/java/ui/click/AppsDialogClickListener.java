/*
 * Handles a dialog button for three unrelated dialogs, selected by the type code passed along with
 * the dialog fragment. Type 0 confirms an ignore on the antivirus apps screen and 1 answers the
 * exact-alarm prompt on the app diary screen. Any other value answers the usage-access prompt on
 * the app lock screen. The target must be the fragment class its branch casts to, or the cast
 * fails on click.
 */
package ui.click;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.velvotra.core.AdsManager;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import permissionguide.Dialogs;

import antivirus.ui.FileListView;
import ora.lib.antivirus.ui.activity.AntivirusAppsActivity;
import ora.lib.appdiary.ui.activity.AppDiaryActivity;
import ora.lib.applock.ui.activity.AppLockMainActivity;

import app.main.FeatureGate;

import ce.h_2;

public final class AppsDialogClickListener implements DialogInterface.OnClickListener {
    public final int buttonType;
    public final ThinkDialogFragment.ActivityDialogFragment target;

    public AppsDialogClickListener(ThinkDialogFragment.ActivityDialogFragment listener, int type) {
        this.buttonType = type;
        this.target = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.buttonType) {
            case 0: {
                // 功能：确认忽略当前选中的应用，交给 Presenter 处理
                Fragment fragment = (AntivirusAppsActivity.ConfirmIgnoreDialog) this.target;
                // getActivity() returns null once the fragment is detached; the presenter call is
                // then skipped.
                AntivirusAppsActivity activity = (AntivirusAppsActivity) fragment.getActivity();
                if (activity != null) {
                    ((FileListView) activity.presenterDelegate.getPresenter()).showFilePath(activity.packageName);
                }
                break;
            }
            case 1: {
                // 功能：处理精确闹钟（Exact Alarm）权限
                Fragment fragment = (AppDiaryActivity.ExactAlarmDialog) this.target;
                Dialogs.show(fragment.getActivity(), 0, true);
                AdsManager.getInstance();
                // skipNextForegroundAd is static; the getInstance() result above is not kept.
                AdsManager.skipNextForegroundAd();
                // Schedules an h_2 built with 7 through FeatureGate under the label "Exact Alarm".
                FeatureGate.runDelayed("Exact Alarm", new h_2(7));
                break;
            }
            default: {
                // 功能：请求应用使用情况访问权限并记录请求状态
                Fragment fragment = (AppLockMainActivity.GrantUsageAccessDialog) this.target;
                AppLockMainActivity activity = (AppLockMainActivity) fragment.getActivity();
                if (activity != null) {
                    FeatureGate.requestUsageAccess(activity);
                    // The flag is set only after the request is launched and only when the
                    // activity is still attached.
                    activity.isRequestingPermission = true;
                }
                break;
            }
        }
    }
}
