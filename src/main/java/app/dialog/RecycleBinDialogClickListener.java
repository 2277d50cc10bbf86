/*
 * Handles button clicks for three dialogs, picking the branch from the type passed with the
 * dialog. Type 0 opens the license upgrade screen and dismisses, like the other dialog listeners.
 * Type 1 tries to open the file described by the open-file dialog and shows a toast when opening
 * fails. Any other type asks the recycle bin presenter to delete the selected photos and logs an
 * event whose range comes from AnalyticsUtils.getCountRange of the selection size.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import fileopen.FileOpenUtils;

import java.util.HashMap;
import java.util.HashSet;

import billing.GoogleIdHolder;

import ora.lib.bigfiles.ui.activity.ScanBigFilesActivity;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import ora.lib.whatsappcleaner.ui.activity.FileRecycleBinActivity;

import analytics.Analytics;

import utils.AnalyticsUtils;

public final class RecycleBinDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch; every value other than 0 and 1 reaches the photo deletion branch.
     */
    public final int type;
    public final ThinkDialogFragment dialog;
    public RecycleBinDialogClickListener(ThinkDialogFragment dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(DialogInterface di, int which) {
        switch (type) {
            case 0: {
                UpgradeToProFeatureDialogFragment fragment = (UpgradeToProFeatureDialogFragment) dialog;
                Activity activity = fragment.getActivity();
                Class<AppLicenseUpgradeActivity> activityClass;
                if (!GoogleIdHolder.isAvailable()) {
                    activityClass = null;
                } else {
                    activityClass = AppLicenseUpgradeActivity.class;
                }
                Intent intent = new Intent(activity, activityClass);
                if (activity != null) {
                    activity.startActivity(intent);
                }
                // The fragment is dismissed whether or not an activity was there to start the
                // upgrade screen.
                fragment.dismiss();
                return;
            }
            case 1: {
                ScanBigFilesActivity.OpenFileDialog openFileDialog = (ScanBigFilesActivity.OpenFileDialog) dialog;
                String mimeType = openFileDialog.fileInfo.mimeType;
                // Fall back to any type when the mime type is unknown
                String openType = TextUtils.isEmpty(mimeType) ? "*/*" : mimeType;
                // openFile reports success as a boolean; false leads to the failure toast, with
                // the dialog's activity as context.
                if (!FileOpenUtils.openFile(openFileDialog.getActivity(), openFileDialog.fileInfo.path, openType)) {
                    Toast.makeText(openFileDialog.getActivity(), openFileDialog.getString(R.string.toast_failed_open_file), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                Fragment fragment = (FileRecycleBinActivity.ConfirmDeleteDialog) dialog;
                // The dialog must still be attached to a FileRecycleBinActivity, because the
                // activity is used without a null check.
                FileRecycleBinActivity activity = (FileRecycleBinActivity) fragment.getActivity();
                HashSet selectedPhotos = activity.adapter.selectedPhotos;
                // The adapter's selection set itself goes to the presenter. The size read after
                // this call is what the event's range is computed from.
                activity.presenterDelegate.getPresenter().deletePhotos(selectedPhotos);
                Analytics tracker = Analytics.getInstance();
                HashMap params = new HashMap<>();
                params.put("range", AnalyticsUtils.getCountRange(selectedPhotos.size()));
                tracker.sendEvent("delete_similar_photos_in_recycle_bin", params);
                return;
            }
        }
    }
}
