/*
 * When the DisguiseTask finishes, casts target to DisguiseLockPresenter and hands the loaded
 * entries to its view as an ItemListView.
 */
package state;

import java.util.List;

import applockmodel.LockedAppEntry;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;
import tasks.DisguiseTask;
import ui.view.ItemListView;

/** DisguiseLockPresenter's DisguiseTask listener (code 10): shows the loaded list. */
public final class DisguiseStateListener implements DisguiseTask.Listener {
    public final Object target;
    public final int code;

    public DisguiseStateListener(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void onDisguiseListLoaded(List<LockedAppEntry> entries) {
        ItemListView view = (ItemListView) ((DisguiseLockPresenter) target).view;
        // The presenter's view can be null, and then the loaded entries are dropped instead of
        // shown.
        if (view != null) {
            view.showItems(entries);
        }
    }
}
