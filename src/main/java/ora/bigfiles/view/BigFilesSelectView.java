package ora.bigfiles.view;

import java.util.HashSet;

import mvp.ActivityView;

/**
 * Callbacks for a big-files selection screen: selection counts, and the set of chosen files.
 */
public interface BigFilesSelectView extends ActivityView {
    void onSelectionChanged(int selectedCount, int totalCount);

    void setSelectedFiles(HashSet hashSet);
}
