/*
 * Declares the two sides of the empty-folder screen: the presenter scans for and cleans folder
 * groups, and the view shows the scanning state, the groups found and the count cleaned.
 */
package ora.lib.emptyfolder.ui.contract;

import java.util.List;

import emptyfolder.EmptyFolderGroup;
import mvp.Presenter;
import ui.view.ActivityView;

/** Contracts of the empty-folder screens. */
public interface EmptyFolderMainContract {
    interface P extends Presenter {
        void scanEmptyFolders();

        void cleanEmptyFolders(List<EmptyFolderGroup> groups);
    }

    interface V extends ActivityView {
        void showScanning();

        void showEmptyFolders(List<EmptyFolderGroup> groups);

        void showCleanComplete(int count);
    }
}
