package source;

import android.content.Context;

import java.util.List;
import java.util.concurrent.Callable;

import applockmodel.LockedAppEntry;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;
import ui.view.ItemListView;

/**
 * DisguiseLockPresenter's first-use source (code 8): marks the disguise lock as set up and yields
 * the locked apps, each selected when its disguise lock is on.
 */
public final class DisguiseInitSource implements Callable<List<LockedAppEntry>> {
    public final Object target;
    public final int code;

    public DisguiseInitSource(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public List<LockedAppEntry> call() {
        DisguiseLockPresenter presenter = (DisguiseLockPresenter) target;
        Context context = ((ItemListView) presenter.view).getContext();
        context.getSharedPreferences("app_lock", Context.MODE_PRIVATE).edit().putBoolean("is_disguise_lock_inited", true).apply();
        List<LockedAppEntry> entries = presenter.appLockManager.getLockedApps();
        for (LockedAppEntry entry : entries) {
            entry.selected = entry.disguiseLocked;
        }
        return entries;
    }
}
