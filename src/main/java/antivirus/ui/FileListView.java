/*
 * Activity view contract that shows a file path and a selected file path.
 */
package antivirus.ui;

import ui.view.ActivityView;

public interface FileListView  extends ActivityView{
    void showFilePath(String filePath);
    void showFileSelected(String filePath);
}
