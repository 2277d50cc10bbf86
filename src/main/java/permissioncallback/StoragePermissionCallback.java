package permissioncallback;

import ora.lib.antivirus.ui.activity.PrepareScanVirusActivity;
import permission.PermissionHelper;

/** Merged permission callback; code 6 (the only one the app builds): the antivirus storage request's answer starts the preparing animation or closes the screen. */
public final class StoragePermissionCallback implements PermissionHelper.Callback {
    private final PrepareScanVirusActivity activity;

    public StoragePermissionCallback(PrepareScanVirusActivity activity, int code) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean granted) {
        activity.startScanAnimation(granted);
    }
}
