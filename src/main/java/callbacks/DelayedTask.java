/*
 * Runs deferred work for two screens, chosen by kind, and casts the target to the matching
 * activity type, so a target of the wrong type throws ClassCastException. The big files popup
 * dismiss listener posts kind 0 after its animation.
 */
package callbacks;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import ora.lib.bigfiles.ui.activity.ScanBigFilesActivity;
import ora.lib.calvovia.ui.activity.ScreenshotMainActivity;

import mvp.BaseMvpActivity;

// Kind 0 clears the shown popup marker of the big files screen; otherwise updates the clean progress dialog.
public final class DelayedTask implements Runnable {
    public final int kind;
    public final BaseMvpActivity target;
    public final int position;

    public DelayedTask(BaseMvpActivity target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ScanBigFilesActivity activity = (ScanBigFilesActivity) target;
                // The marker is cleared only if it still points at this popup; if another popup
                // was opened during the delay, its index is kept.
                if (activity.showingPopupIndex == position) {
                    activity.showingPopupIndex = -1;
                    return;
                } else {
                    return;
                }
            default:
                FragmentActivity activity2 = (ScreenshotMainActivity) target;
                ProgressDialogFragment dialogFragment = (ProgressDialogFragment)
                        activity2.getSupportFragmentManager()
                                .findFragmentByTag("clean_screenshots_progress_dialog");
                // The dialog is absent when it is not shown, and then the update is skipped.
                if (dialogFragment != null) {
                    dialogFragment.D0(position);
                }
        }
    }
}
