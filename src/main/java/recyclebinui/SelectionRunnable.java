/*
 * Rebinds all rows of the screenshot bin and updates its buttons once the presenter's selection
 * has changed.
 */
package recyclebinui;

import ora.lib.calvovia.ui.activity.ScreenshotRecycleBinActivity;

/** Redraws the screenshot bin after its selection changed. */
public final class SelectionRunnable implements Runnable {
    public final ScreenshotRecycleBinActivity activity;
    public final int count;

    public SelectionRunnable(ScreenshotRecycleBinActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void run() {
        // The whole list is rebound because a change may touch any row.
        activity.adapter.notifyDataSetChanged();
        activity.updateButtons();
    }
}
