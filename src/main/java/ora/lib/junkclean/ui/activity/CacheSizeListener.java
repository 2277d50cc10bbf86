/*
 * Turns a change in the junk list selection into a new clean button state: it adds up the current
 * size of every selected entry and passes the sum to the scan activity, where a total of zero
 * disables the button.
 */
package ora.lib.junkclean.ui.activity;

import adapter.JunkAdapter;

import entry.JunkEntry;

import java.util.HashSet;

import logging.Logger;

public final class CacheSizeListener implements JunkAdapter.SelectionListener {
    public final ScanJunkActivity scanJunkActivity;

    public CacheSizeListener(ScanJunkActivity scanJunkActivity) {
        this.scanJunkActivity = scanJunkActivity;
    }

    public final void onSelectionChanged(HashSet selectedItems) {
        long size = 0L;
        for (JunkEntry entry : (HashSet<JunkEntry>) selectedItems) {
            size += entry.size.get();
        }
        Logger log = ScanJunkActivity.LOG;
        scanJunkActivity.updateCleanButton(size);
    }
}
