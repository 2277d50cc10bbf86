package contract;

import android.content.Context;

import java.util.List;

import ora.lib.appmanager.model.BackupApk;
import view.BaseView;
import widget.expandable.ExpandableGroup;

/** The backup manager screen as its presenter and listeners see it. */
public interface AppBackupManagerView extends BaseView {
    Context getContext();

    void openUnknownSourcesSettings();

    void onPermissionResult(boolean granted);

    void showDeleteResult(boolean success);

    void showBackupApks(List<ExpandableGroup<BackupApk>> list);

    void requestAllFilesAccess();
}
