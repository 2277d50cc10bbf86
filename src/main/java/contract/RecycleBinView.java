package contract;

import java.util.List;

import recyclebin.RecycledImageGroup;

import view.BaseView;

/** The screenshot recycle bin screen as its presenter sees it. */
public interface RecycleBinView extends BaseView {
    void markDataChanged();

    void showGroups(List<RecycledImageGroup> groups);

    void onSelectionChanged(int count);

    void onGroupSelectionChanged(int count);

    void onEmptyStateChanged();

    void onDeleteProgress(int total);

    void onDeleteFinished();

    void onRestoreProgress(int total);
}
