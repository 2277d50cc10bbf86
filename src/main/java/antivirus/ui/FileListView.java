package antivirus.ui;

import screen.ActivityView;

public interface FileListView  extends ActivityView{
    void showFilePath(String filePath);
    void showFileSelected(String filePath);
}
