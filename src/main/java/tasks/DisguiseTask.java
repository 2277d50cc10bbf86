/*
 * Reads the locked apps from the lock manager on a background thread and copies each entry's
 * disguiseLocked flag into selected, so the list opens with the current disguise choices ticked.
 * The listener gets the entries on the main thread. lockManager must be set before execute,
 * because it is used without a null check.
 */
package tasks;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.List;

import applock.LockManager;
import applockmodel.LockedAppEntry;
import async.BaseTask;

/** Loads the locked apps for the disguise list, each selected when its disguise lock is on. */
public class DisguiseTask extends BaseTask {
    @SuppressLint("StaticFieldLeak")
    public Context context;
    public LockManager lockManager;
    public Listener listener;

    @Override
    public Object doInBackground(Object[] params) {
        List<LockedAppEntry> entries = lockManager.getLockedApps();
        for (LockedAppEntry entry : entries) {
            entry.selected = entry.disguiseLocked;
        }
        return entries;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onPostExecute(Object result) {
        if (listener != null) {
            listener.onDisguiseListLoaded((List<LockedAppEntry>) result);
        }
    }

    public interface Listener {
        void onDisguiseListLoaded(List<LockedAppEntry> entries);
    }
}
