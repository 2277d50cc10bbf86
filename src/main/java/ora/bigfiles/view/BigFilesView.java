/*
 * Lists the callbacks a big-files screen implements to show scan progress, scan results, file
 * lists and the outcome of a delete.
 */
package ora.bigfiles.view;

import android.content.Context;

import java.io.File;
import java.util.List;
import java.util.Map;

import ora.lib.bigfiles.model.FileInfo;

import view.BaseView;

public interface BigFilesView extends BaseView {

    Context getContext();

    void hideLoading();

    void refreshView();

    void showFiles(List<FileInfo> fileInfos);

    void showScanProgress(int total);

    void updateCurrentScanningFile(String path);

    void updateScannedFileCount(int count);

    void showScanResult(Map<String, List<File>> result);

    void showDeleteResult(boolean success);
}
