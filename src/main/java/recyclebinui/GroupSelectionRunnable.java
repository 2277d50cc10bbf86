/*
 * Rebinds every row of the screenshot bin and updates its buttons, so group and item checks show
 * the presenter's new selection.
 */
package recyclebinui;

import ora.lib.calvovia.ui.activity.ScreenshotRecycleBinActivity;

/** Redraws the screenshot bin after a group selection changed. */
public final class GroupSelectionRunnable implements Runnable {
    public final ScreenshotRecycleBinActivity activity;
    public final int count;

    public GroupSelectionRunnable(ScreenshotRecycleBinActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void run() {
        // One group change can alter many rows, so the whole list is rebound.
        activity.adapter.notifyDataSetChanged();
        activity.updateButtons();
    }
}
