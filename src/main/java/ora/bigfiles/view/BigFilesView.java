package ora.bigfiles.view;

import android.content.Context;

import java.util.List;

import ora.lib.bigfiles.model.FileInfo;

import mvpview.BaseView;

/**
 * View contract for the big-files list: loading state, refresh, and the files to show.
 */
public interface BigFilesView extends BaseView {

    Context getContext();

    void hideLoading();

    void refreshView();

    void showFiles(List<FileInfo> fileInfos);
}
