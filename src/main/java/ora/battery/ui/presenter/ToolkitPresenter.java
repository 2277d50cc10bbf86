/*
 * Keeps the toolkit view's storage display current. onStart shows used and total space read
 * directly, then subscribes to EventBus so later StorageUsageEvent updates replace it on the main
 * thread; onStop unsubscribes. Calls made without an attached view return early.
 */
package ora.battery.ui.presenter;

import android.content.Context;

import storage.SpaceUsage;
import storage.StorageUsageEvent;

import storage.StorageStatsProvider;

import contract.ToolkitView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import logging.Logger2;

import org.greenrobot.eventbus.ThreadMode;

import storagemonitor.StorageUsageMonitor;

import mvp.BasePresenter;

public class ToolkitPresenter extends BasePresenter<ToolkitView> {
    public static final Logger2 LOG = Logger2.forClass(ToolkitPresenter.class);

    @Override
    public final void onStart() {
        LOG.debug("==> onStart");
        ToolkitView toolkitView = (ToolkitView) this.view;
        if (toolkitView == null) {
            return;
        }
        Context context = toolkitView.getContext();
        StorageUsageMonitor.getInstance(context).getClass();
        long usedSpaceBytes = StorageStatsProvider.getUsedSpace();
        long totalSpaceBytes = StorageStatsProvider.getTotalSpace();
        // The first figures come straight from StorageStatsProvider, so the view shows usage
        // before any event arrives.
        toolkitView.showStorageUsage(new SpaceUsage(usedSpaceBytes, totalSpaceBytes));
        // Registration comes after the first display and happens only if not already registered,
        // since EventBus rejects a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStorageUsageStateUpdate(StorageUsageEvent event) {
        LOG.debug("==> onStorageUsageStateUpdate");
        ToolkitView toolkitView = (ToolkitView) this.view;
        if (toolkitView == null) {
            return;
        }
        toolkitView.showStorageUsage(event.usage);
    }
}
