/*
 * Applies a bulk selection mode to every duplicate-file group when an entry in the selection
 * dialog is tapped. It then redraws the list, shows that entry's label as a toast and dismisses
 * the dialog.
 */
package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.HashSet;
import java.util.List;

import jr.DuplicateFilesAdapter;
import hr.ScanItem;
import ora.lib.bigfiles.model.FileInfo;
import ora.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;

/**
 * position picks the mode: 0 keeps the newest, 1 keeps the oldest file of each group (files are newest first), anything else clears.
 * labelIds is indexed by the same position.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final DuplicateFilesMainActivity.SelectionDialogFragment host;
    public final Integer[] labelIds;

    public ItemClickListener(DuplicateFilesMainActivity.SelectionDialogFragment host, Integer[] labelIds) {
        this.host = host;
        this.labelIds = labelIds;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        DuplicateFilesMainActivity.SelectionDialogFragment dlg = this.host;
        DuplicateFilesMainActivity activity = (DuplicateFilesMainActivity) dlg.getActivity();
        if (activity != null) {
            // Position 0 is handled entirely by the adapter's own method.
            if (position == 0) {
                activity.adapter.selectKeepNewest();
            } else if (position == 1) {
                DuplicateFilesAdapter adapter3 = activity.adapter;
                int i = 0;
                // Each group's set is cleared first, so selections from an earlier mode are
                // dropped. For example, files A, B, C end with A and B selected. A one-file group
                // ends with nothing selected because j starts at -1.
                for (i = 0; i < adapter3.items.size(); i++) {
                    ScanItem group = (ScanItem) adapter3.getItem(i);
                    HashSet selected = group.selectedFiles;
                    selected.clear();
                    List<FileInfo> files = group.files;
                    // Select every file of the group except the last one
                    for (int j = files.size() - 2; j >= 0; --j) {
                        selected.add(files.get(j));
                    }
                }
                // The sets were edited directly, so the adapter's totals must be recomputed
                // afterwards.
                adapter3.recalculateSelection();
            } else {
                // Any other position empties every group and zeroes the count and size directly,
                // without recalculating, before notifying listeners.
                DuplicateFilesAdapter adapter2 = activity.adapter;
                for (int i = 0; i < adapter2.items.size(); i++) {
                    ScanItem group2 = (ScanItem) adapter2.getItem(i);
                    group2.selectedFiles.clear();
                }
                adapter2.selectedCount = 0;
                adapter2.selectedSize = 0L;
                adapter2.notifySelectionChanged();
            }
            // Runs for every mode, so rows redraw with their new check states.
            activity.adapter.notifyDataSetChanged();
            // labelIds needs an entry for every position the dialog offers, or this indexing
            // throws. The 1 is Toast.LENGTH_LONG.
            Toast toast = Toast.makeText(activity, dlg.getString(this.labelIds[position].intValue()), 1);
            toast.show();
        }
        // Reached even when the activity is null, so the dialog is dismissed in every case.
        dlg.dismissDialog(activity);
    }
}
