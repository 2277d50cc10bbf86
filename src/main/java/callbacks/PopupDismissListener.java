/*
 * When the popup is dismissed, rotates the anchor view back to 0 degrees over 300 ms. After the
 * same 300 ms, it posts a kind 0 DelayedTask that clears the screen's showing-popup marker if it
 * still names this position.
 */
package callbacks;

import android.view.View;
import android.widget.PopupWindow;

import ora.lib.bigfiles.ui.activity.ScanBigFilesActivity;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final ScanBigFilesActivity activity;
    public final View anchorView;
    public final int position;

    public PopupDismissListener(ScanBigFilesActivity activity, View anchorView, int position) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.position = position;
    }

    @Override
    public void onDismiss() {
        anchorView.animate().rotation(0.0F).setDuration(300L).start();
        anchorView.postDelayed(new DelayedTask(activity, position, 0), 300L);
    }
}
