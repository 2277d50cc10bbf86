/*
 * Dispatches a dialog button click by type code. Type 0 starts a scan on the engine-ready screen
 * with false, and any other value dismisses the browser bookmark dialog. Other listeners in this
 * package handle the same DeepScanDialog with true. The type code and listener class together
 * therefore decide which scan variant runs.
 */
package ui.click;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import ora.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;
import ora.lib.securebrowser.ui.activity.WebBrowserBookmarkActivity;

public final class EngineReadyDialogClickListener implements DialogInterface.OnClickListener {
    public final int buttonType;
    public final ThinkDialogFragment.ActivityDialogFragment target;

    public EngineReadyDialogClickListener(ThinkDialogFragment.ActivityDialogFragment listener, int type) {
        this.buttonType = type;
        this.target = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.buttonType) {
            case 0: {
                // 功能：以 false 参数开始扫描
                Fragment fragment = (AntivirusEngineReadyActivity.DeepScanDialog) this.target;
                AntivirusEngineReadyActivity activity = (AntivirusEngineReadyActivity) fragment.getActivity();
                // Skipped when the fragment is no longer attached to an activity.
                if (activity != null) {
                    activity.startScan(false);
                }
                break;
            }
            default: {
                // 功能：关闭书签对话框
                WebBrowserBookmarkActivity.BookmarkDialog bookmarkDialog = (WebBrowserBookmarkActivity.BookmarkDialog) this.target;
                // dismissSafely is given the dialog's own activity, not the DialogInterface
                // received by onClick.
                bookmarkDialog.dismissSafely(bookmarkDialog.getActivity());
                break;
            }
        }
    }
}
