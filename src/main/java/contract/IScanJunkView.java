package contract;

import android.util.SparseArray;

import java.util.List;
import java.util.Set;

import entry.JunkEntry;
import model.JunkItem;
import model.JunkSectionInfo;
import ui.view.ActivityView;

public interface IScanJunkView extends ActivityView {
    void onScanStarted();

    void onScanProgress(SparseArray<JunkSectionInfo> sections);

    void onScanStopped();

    void onScanComplete(List<JunkItem> items, Set<JunkEntry> selectedItems);
}
