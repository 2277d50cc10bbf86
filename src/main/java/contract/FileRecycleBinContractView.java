package contract;

import android.content.Context;

import java.util.List;

import entity.RecycledFileItem;

import view.BaseView;

public interface FileRecycleBinContractView extends BaseView {
    void showRecycledFiles(List<RecycledFileItem> list);

    void showDeleteProgressDialog(int totalCount, String objectDirName);

    void updateDeleteProgress(int count);

    void dismissDeleteProgressDialog();

    void showRestoreProgressDialog(int totalCount, String objectDirName);

    void updateRestoreProgress(int count);

    void dismissRestoreProgressDialog();

    Context getContext();
}
