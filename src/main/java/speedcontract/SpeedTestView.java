package speedcontract;

import battery.clean.master.antivirus.ora.R;
import permission.PermissionHelper;
import ui.view.ActivityView;

/** The speed test screen as its presenter and tester callbacks see it. */
public interface SpeedTestView extends ActivityView {
    void onSpeedTestError();

    void onDownloadProgress(long downloadSpeed);

    void onUploadProgress(long uploadSpeed);

    void onDownloadFailed();

    void onDownloadCompleted(long speedBps);

    void onUploadFailed();

    void onUploadCompleted(long speedBps);

    void onDownloadStopped();

    void showUnknownResult();

    void showLocation(String ip, String isoCountryCode);

    void onConfirmed(boolean confirmed);

    /** Asks for the missing permissions; onConfirmed gets whether all were granted. */
    default void requestPermissions(String[] permissions) {
        if (permissions.length == 0) {
            onConfirmed(true);
            return;
        }
        PermissionHelper helper = new PermissionHelper(getContext(), R.string.title_speed_test);
        helper.initialize();
        helper.requestPermissions(permissions, granted -> {
            helper.release();
            onConfirmed(granted);
        });
    }
}
