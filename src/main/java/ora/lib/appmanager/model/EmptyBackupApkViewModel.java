package ora.lib.appmanager.model;

/** The row an empty backup group shows. */
public class EmptyBackupApkViewModel extends BackupApk {
    public EmptyBackupApkViewModel() {
        super("", "");
    }
}
