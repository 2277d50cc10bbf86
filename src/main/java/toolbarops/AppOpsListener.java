package toolbarops;

import android.app.AppOpsManager;

import ora.lib.toolbar.service.ToolbarService;

/** Shows the toolbar notification again when the app's post-notification op changes. */
public final class AppOpsListener implements AppOpsManager.OnOpChangedListener {
    public final ToolbarService service;

    public AppOpsListener(ToolbarService service) {
        this.service = service;
    }

    @Override
    public void onOpChanged(String op, String packageName) {
        if (service.getPackageName().equals(packageName)) {
            service.startForegroundNotification();
        }
    }
}
