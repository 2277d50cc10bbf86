/*
 * Goes through every locked-app entry and deletes those whose package is not installed. When at
 * least one row was deleted, it sends code 4 so a running monitor reloads its locked table, then
 * logs the count.
 */
package ora.lib.applock.service;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import applock.LockManager;
import applockmodel.LockedAppEntry;
import commonutil.AppContext;
import logging.Logger2;
import ora.lib.applock.config.ConfigChangeController;

/** Job 180905: drops locked_app rows of packages that are no longer installed. */
public class CleanLockedAppDBJobIntentService extends JobIntentService {
    public static final Logger2 LOG = Logger2.forClass(CleanLockedAppDBJobIntentService.class);

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        LockManager lockManager = LockManager.getInstance(this);
        int count = 0;
        for (LockedAppEntry entry : lockManager.getLockedApps()) {
            // Counts only deletions that removed a row, so a package already gone from the table
            // does not trigger a reload.
            if (!AppContext.isAppInstalled(this, entry.packageName) && lockManager.dao.deleteLockedApp(entry.packageName) > 0) {
                count++;
            }
        }
        if (count > 0) {
            ConfigChangeController.notifyConfigChanged(4, this);
        }
        LOG.debug("Removed uninstalled locked apps: " + count);
    }
}
