/*
 * Tells the recycle bin's GridLayoutManager how many spans each position takes.
 */
package recyclebin;

import androidx.recyclerview.widget.GridLayoutManager;

import ora.lib.whatsappcleaner.ui.activity.FileRecycleBinActivity;

/** Spans of the file recycle bin grid: every file takes one cell. */
public final class RecycleBinSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final FileRecycleBinActivity activity;
    public final GridLayoutManager layoutManager;

    public RecycleBinSpanSizeLookup(FileRecycleBinActivity activity, GridLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // Every position takes one span, so a row holds as many files as the manager has spans.
        return 1;
    }
}
