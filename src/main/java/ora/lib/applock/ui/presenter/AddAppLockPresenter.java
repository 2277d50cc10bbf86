/*
 * Runs the background work for adding apps to the lock list. onScanStarted starts an AppListTask
 * that reports straight to the view, and showSelectedItems starts a SelectedAppsTask for the
 * chosen set with taskListener receiving its result. onDestroy cancels both tasks and clears their
 * listeners, so neither result reaches a destroyed view.
 */
package ora.lib.applock.ui.presenter;

import app.callbacks.MultiCallback2;

import ui.view.ActivityView;
import ui.view.FileSelectionView;

import core.TaskExecutor;

import java.util.HashSet;

import mvp.BasePresenter;

import tasks.AppListTask;
import tasks.SelectedAppsTask;

public class AddAppLockPresenter extends BasePresenter<ActivityView> implements FileSelectionView {
    public AppListTask appListTask;
    public SelectedAppsTask addAppsTask;
    public final MultiCallback2 taskListener = new MultiCallback2(this, 7);

    @Override
    public final void onDestroy() {
        if (this.appListTask != null) {
            this.appListTask.cancel(true);
            this.appListTask.listener = null;
            this.appListTask = null;
        }
        if (this.addAppsTask != null) {
            this.addAppsTask.cancel(true);
            this.addAppsTask.listener = null;
            this.addAppsTask = null;
        }
    }

    @Override
    public final void onScanStarted() {
        ActivityView view = this.view;
        // With no bound view nothing is started, because the task needs the view's context.
        if (view != null) {
            this.appListTask = new AppListTask(view.getContext());
            // The bound view must also implement AppListTask.Listener, or this cast throws
            // ClassCastException.
            this.appListTask.listener = (AppListTask.Listener) view;
            TaskExecutor.execute(this.appListTask, new Void[0]);
        }
    }

    @Override
    public final void showSelectedItems(HashSet selected) {
        ActivityView view = this.view;
        if (view != null) {
            this.addAppsTask = new SelectedAppsTask(view.getContext(), selected);
            this.addAppsTask.listener = this.taskListener;
            TaskExecutor.execute(this.addAppsTask, new Void[0]);
        }
    }
}
