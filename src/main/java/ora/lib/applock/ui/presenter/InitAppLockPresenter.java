/*
 * Loads the apps offered during first-time app-lock setup: onEnter starts an InitTask with the
 * application context, and its listener passes all apps and the recommended set to the view.
 * onDestroy detaches and cancels the task.
 */
package ora.lib.applock.ui.presenter;

import android.content.Context;

import ui.view.ResultView;

import core.TaskExecutor;

import mvp.BasePresenter;

import tasks.InitTask;

public class InitAppLockPresenter extends BasePresenter<ResultView> {
    public InitTask initTask;
    public final InitTask.Listener taskListener = new InitTask.Listener() {
        @Override
        public void onAppsLoaded(java.util.ArrayList<applockmodel.AppInfo> apps, java.util.HashSet<applockmodel.AppInfo> recommended) {
            // Results arriving after the view is unbound are dropped.
            if (view != null) {
                view.showSelectedFiles(apps, recommended);
            }
        }
    };

    @Override
    public final void onDestroy() {
        if (this.initTask != null) {
            this.initTask.listener = null;
            this.initTask.cancel(true);
            this.initTask = null;
        }
    }

    @Override
    public final void onEnter() {
        ResultView infoErrorView = this.view;
        if (infoErrorView != null) {
            Context context = infoErrorView.getContext();
            // Entering again replaces a running task; clearing its listener first stops the old
            // task's result from reaching the view.
            if (this.initTask != null) {
                this.initTask.listener = null;
                this.initTask.cancel(true);
            }
            InitTask task = new InitTask();
            task.appContext = context.getApplicationContext();
            this.initTask = task;
            task.listener = this.taskListener;
            TaskExecutor.execute(task, new Void[0]);
        }
    }
}
