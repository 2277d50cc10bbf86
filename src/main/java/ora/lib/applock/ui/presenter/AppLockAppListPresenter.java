/*
 * Presenter for the locked-app list screen. onEnter sets the view's state from the "lock_enabled"
 * preference, starts a LockStateTask and registers with the default EventBus; onExit unregisters.
 * A LockEnabledChangedEvent updates the view directly, and a RemoveApplockEvent reloads the lock
 * state. onScanStarted loads the app list into the view, showClipContent acts on the type of an
 * InfoItem, and onDestroy cancels every task still held.
 */
package ora.lib.applock.ui.presenter;

import applock.list.InfoItem;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import applock.LockManager;

import ui.view.ClipListView;
import ui.view.ClipSelectionView;

import core.TaskExecutor;

import data.RemoveApplockEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.LockEnabledChangedEvent;

import java.util.HashSet;

import mvp.BasePresenter;

import ora.lib.applock.ui.activity.SecurityQuestionActivity;

import tasks.AppListTask;
import tasks.LockStateTask;
import tasks.SelectedAppsTask;

public class AppLockAppListPresenter extends BasePresenter<ClipListView> implements ClipSelectionView {
    public AppListTask appListTask;
    /**
     * Loaded apps go to the view only while one is bound; a result arriving after the view is gone
     * is dropped.
     */
    public final AppListTask.Listener appListListener = new AppListTask.Listener() {
        @Override
        public void onAppListLoaded(java.util.List<applockmodel.AppInfo> apps) {
            if (view != null) {
                view.showClipList(apps);
            }
        }
    };
    public final androidx.core.app.c_2 lockStateListener = new androidx.core.app.c_2(this, 10);
    public LockStateTask lockStateTask;
    public SelectedAppsTask selectedAppsTask;

    @Override
    public final void onDestroy() {
        if (this.lockStateTask != null) {
            this.lockStateTask.listener = null;
            this.lockStateTask.cancel(true);
            this.lockStateTask = null;
        }
        if (this.appListTask != null) {
            this.appListTask.cancel(true);
            this.appListTask.listener = null;
            this.appListTask = null;
        }
        if (this.selectedAppsTask != null) {
            this.selectedAppsTask.cancel(true);
            this.selectedAppsTask.listener = null;
            this.selectedAppsTask = null;
        }
    }

    @Override
    public final void onEnter() {
        ClipListView clipOperationView = this.view;
        if (clipOperationView != null) {
            SharedPreferences preferences = clipOperationView.getContext().getSharedPreferences("app_lock", Context.MODE_PRIVATE);
            // A null preferences object counts as lock disabled.
            clipOperationView.setEmptyState(preferences == null ? false : preferences.getBoolean("lock_enabled", false));
            loadLockState();
            // The check keeps repeated onEnter calls from registering twice, which EventBus
            // rejects with an exception.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    public final void onExit() {
        EventBus.getDefault().unregister(this);
    }

    public final void loadLockState() {
        ClipListView clipOperationView = this.view;
        if (clipOperationView != null) {
            // The old task is detached before it is cancelled, so a result it still delivers
            // cannot reach lockStateListener after being replaced.
            if (this.lockStateTask != null) {
                this.lockStateTask.listener = null;
                this.lockStateTask.cancel(true);
            }
            Context context = clipOperationView.getContext();
            this.lockStateTask = new LockStateTask();
            // The task keeps the application context rather than the view's, so it does not hold
            // the activity, and gets the LockManager for that context.
            this.lockStateTask.lockManager = LockManager.getInstance(this.lockStateTask.context = context.getApplicationContext());
            this.lockStateTask.listener = this.lockStateListener;
            TaskExecutor.execute(this.lockStateTask, new Void[0]);
        }
    }

    @Override
    public final void onScanStarted() {
        ClipListView clipOperationView = this.view;
        if (clipOperationView != null) {
            this.appListTask = new AppListTask(clipOperationView.getContext());
            this.appListTask.listener = this.appListListener;
            TaskExecutor.execute(this.appListTask, new Void[0]);
        }
    }

    @Override
    public final void showClipContent(InfoItem operation) {
        ClipListView clipOperationView = this.view;
        if (clipOperationView != null) {
            Context applicationContext = clipOperationView.getContext();
            if (operation != null) {
                int fuctionCode = operation.type;
                // Type 1 enables and then initialises the LockManager, type 2 opens
                // SecurityQuestionActivity, and any other type or a null item does neither.
                if (fuctionCode == 1) {
                    LockManager.getInstance(applicationContext).setEnabled(true);
                    LockManager.getInstance(applicationContext).init();
                } else if (fuctionCode == 2) {
                    applicationContext.startActivity(new Intent(applicationContext, SecurityQuestionActivity.class));
                }
            }
            // Runs in every case, including a null operation, so the detail is cleared after any
            // tap.
            clipOperationView.showClipDetail(null);
        }
    }

    @Override
    public final void showSelectedItems(HashSet selected) {
        ClipListView clipOperationView = this.view;
        if (clipOperationView != null) {
            this.selectedAppsTask = new SelectedAppsTask(clipOperationView.getContext(), selected);
            TaskExecutor.execute(this.selectedAppsTask, new Void[0]);
        }
    }

    @Subscribe
    public void onLockEnabledChangedEvent(LockEnabledChangedEvent event) {
        ClipListView clipOperationView = this.view;
        if (clipOperationView != null) {
            boolean enabled = event.enabled;
            // For example, enabled true sets the state and also clears the detail, while false
            // only updates the state.
            clipOperationView.setEmptyState(enabled);
            if (enabled) {
                clipOperationView.showClipDetail(null);
            }
        }
    }

    @Subscribe
    public void onRemoveApplockEvent(RemoveApplockEvent event) {
        ClipListView clipOperationView = this.view;
        if (clipOperationView != null) {
            // The event's contents are not read; any removal starts a fresh LockStateTask, which
            // replaces a running one.
            loadLockState();
        }
    }
}
