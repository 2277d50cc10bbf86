/*
 * Packs many small deferred jobs into one Runnable. The constructor stores an untyped target and
 * an action code. run() switches on the code, casts the target to the type that code expects, and
 * performs one short step on it. The code and target type must match, or run() fails with
 * ClassCastException when it executes, not at construction. Codes outside 0 to 18 fall to the
 * default branch, which treats the target as a toolbar controller.
 */
package app.ui.compat;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.inmobi.media.eb_2;
import com.inmobi.media.je_2;
import com.inmobi.media.o2_2;

import java.util.List;

import antivirus.AntivirusIgnoreManager;
import ora.lib.antivirus.ui.activity.AntivirusMainActivity;
import ora.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;
import ora.lib.applock.config.ConfigChangeController;
import ora.lib.applock.ui.activity.AppLockDeveloperActivity;
import ora.lib.emptyfolder.ui.activity.CleanEmptyFolderActivity;
import ora.lib.junkclean.ui.presenter.PrepareScanJunkPresenter;
import ora.lib.main.ui.activity.InitEngineActivity;
import ora.lib.main.ui.view.FullSizeScrollView;
import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;
import ora.lib.toolbar.service.ToolbarService;

import app.toolkit.HomeFragment;
import app.callback.Worker;
import app.database.DatabaseOpenHelper;
import dao.BaseDao;
import billing.BillingManager;
import countdown.CountDownTask;
import contract.IPrepareScanJunkView;
import network.speed.Controller;
import networkspeed.SpeedTestTimer;
import logging.Logger;
import applock.LockManager;
import appservice.ServiceStarter;
import speedcontract.SpeedTestView;
import toolbar.ToolbarConfig;
import toolbar.ToolbarController;

public final class ActionRunnable implements Runnable {

    /**
     * Object the chosen action works on; each case casts it unchecked, so its runtime type must be
     * the one that action expects.
     */
    public final Object target;
    /**
     * Selects the branch in run(); 0 to 18 have their own cases, and every other value, negative
     * ones included, reaches the default toolbar branch.
     */
    public final int action;

    public ActionRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                View view = (View) target;
                // Gets the input method service from the view's own context and asks it to show
                // the keyboard for this view with no flags (0); the view normally needs focus for
                // the request to take effect.
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, 0);
                break;
            case 1:
                CountDownTask task = (CountDownTask) target;
                // The decrement, the check and the error recording all happen under task.lock, so
                // concurrent runs see one consistent count; once released is set, further runs
                // change nothing.
                synchronized (task.lock) {
                    if (!task.released) {
                        // The compound assignment writes the decremented count back into the task
                        // and yields the new value: pendingCount 1 becomes 0 and finishes the
                        // countdown, and a further run from 0 gives -1.
                        long remaining = task.pendingCount -= 1L;
                        if (remaining <= 0L) {
                            // Going below zero means more decrements than the count allowed; the
                            // error is stored on the task instead of thrown, and
                            // onCountDownFinished is not called a second time.
                            if (remaining < 0L) {
                                IllegalStateException error = new IllegalStateException();
                                // Java monitors are reentrant, so taking the same lock again
                                // inside the outer block does not block.
                                synchronized (task.lock) {
                                    task.pendingError = error;
                                }
                            } else {
                                task.onCountDownFinished();
                            }
                        }
                    }
                }
                break;
            case 2:
                Worker worker = (Worker) target;
                // Starts the worker's thread; Thread.start throws IllegalThreadStateException if
                // that thread was already started, so this action must run at most once per
                // worker.
                worker.thread.start();
                break;
            case 3:
                // Cases 3 to 7 and 9 only pass the target to a static method of its own class or a
                // nested class; the work is defined there.
                AppLovinFullscreenActivity activity = (AppLovinFullscreenActivity) target;
                AppLovinFullscreenActivity.a(activity);
                break;
            case 4:
                com.applovin.impl.sdk.k_2 k2 = (com.applovin.impl.sdk.k_2) target;
                com.applovin.impl.sdk.k_2.j(k2);
                break;
            case 5:
                eb_2 eb2 = (eb_2) target;
                eb_2.c(eb2);
                break;
            case 6:
                je_2 je2 = (je_2) target;
                je_2.a(je2);
                break;
            case 7:
                List list = (List) target;
                o2_2.b_2.a(list);
                break;
            case 8:
                BillingManager.PurchasesQueryCallback listener = (BillingManager.PurchasesQueryCallback) target;
                Logger billingLogger = BillingManager.logger;
                // Reports the fixed Misc result code to the callback without running any query.
                listener.onResult(BillingManager.ResultCode.Misc);
                break;
            case 9:
                com.vungle.ads.p_2 p2 = (com.vungle.ads.p_2) target;
                com.vungle.ads.p_2.a.c(p2);
                break;
            case 10:
                HomeFragment fragment = (HomeFragment) target;
                FullSizeScrollView scrollView = fragment.scrollView;
                // Animates a scroll to a vertical offset equal to the view's visible height, for
                // example 800 pixels for an 800-pixel-tall view; ScrollView clamps the target to
                // its scroll range.
                scrollView.smoothScrollTo(0, scrollView.getHeight());
                break;
            case 11:
                AntivirusMainActivity antiVirusMainActivity = (AntivirusMainActivity) target;
                // The completion animation is made visible before it starts playing, and then the
                // result text is shown.
                antiVirusMainActivity.taskCompleteAnimView.setVisibility(View.VISIBLE);
                antiVirusMainActivity.taskCompleteAnimView.playAnimation();
                antiVirusMainActivity.resultMessageText.setVisibility(View.VISIBLE);
                break;
            case 12:
                RealtimeVirusDetectedActivity virusDetectedActivity = (RealtimeVirusDetectedActivity) target;
                Logger activityLogger = RealtimeVirusDetectedActivity.logger;
                // Stores the detected package in the ignore table with the current time in
                // milliseconds; the insert uses a writable database from the manager's DAO helper,
                // so it is a synchronous database write on whatever thread runs this action.
                AntivirusIgnoreManager ignoreManager = AntivirusIgnoreManager.getInstance(virusDetectedActivity);
                String packageName = virusDetectedActivity.scanResult.packageName;
                BaseDao ignoreDao = ignoreManager.dao;
                ContentValues values = new ContentValues();
                values.put("package_name", packageName);
                values.put("timestamp", Long.valueOf(System.currentTimeMillis()));
                ((DatabaseOpenHelper) ignoreDao.dbHelper).getWritableDatabase().insert("antivirus_ignore_app", null, values);
                break;
            case 13:
                AppLockDeveloperActivity appLockDeveloperActivity = (AppLockDeveloperActivity) target;
                int requestCode = AppLockDeveloperActivity.DEFAULT_VALUE;
                LockManager lockManager = LockManager.getInstance(appLockDeveloperActivity);
                // Deletes every row of locked_app (null where clause). The config change with code
                // 4 is sent only when at least one row was removed, so an already empty table
                // sends no notification.
                if (((DatabaseOpenHelper) lockManager.dao.dbHelper).getWritableDatabase().delete("locked_app", null, null) > 0) {
                    ConfigChangeController.notifyConfigChanged(4, lockManager.context);
                }
                break;
            case 14:
                CleanEmptyFolderActivity cleanEmptyFolderActivity = (CleanEmptyFolderActivity) target;
                // Posts the follow-up action only while the activity is not finishing, so nothing
                // is queued against a closing screen.
                if (!cleanEmptyFolderActivity.isFinishing()) {
                    cleanEmptyFolderActivity.postAction(new androidx.core.app.c_2(cleanEmptyFolderActivity, 13));
                }
                break;
            case 15:
                PrepareScanJunkPresenter scanJunkPresenter = (PrepareScanJunkPresenter) target;
                IPrepareScanJunkView v = scanJunkPresenter.view;
                // The presenter's view may be null, so the junk finder result is delivered only
                // when a view is attached.
                if (v != null) {
                    v.onJunkFinderReady(scanJunkPresenter.getJunkFinderResult());
                }
                break;
            case 16:
                InitEngineActivity initEngineActivity = (InitEngineActivity) target;
                // Enables the start button, restores it to full opacity, and then marks the
                // activity ready.
                initEngineActivity.startButton.setEnabled(true);
                initEngineActivity.startButton.setAlpha(1.0f);
                initEngineActivity.ready = true;
                break;
            case 17:
                Controller.Callback callback = (Controller.Callback) target;
                // Calls the listener held by the callback's enclosing controller; outer and its
                // listener must both be non-null when this runs.
                callback.outer.listener.onUpdate();
                break;
            case 18:
                SpeedTestTimer speedTestTimer = (SpeedTestTimer) target;
                NetworkSpeedTestPresenter presenter = speedTestTimer.presenter;
                // Sends the current download speed to the view, and does nothing when no view is
                // attached.
                SpeedTestView v1 = (SpeedTestView) presenter.view;
                if (v1 != null) {
                    v1.onDownloadProgress(presenter.speedTest.downloadSpeed);
                }
                break;
            default:
                ToolbarController toolbarController = (ToolbarController) target;
                Context context = toolbarController.context;
                // Starts the toolbar service only when the toolbar is enabled for this context;
                // the extra action object built from the controller with code 22 is passed to the
                // starter along with the intent.
                if (ToolbarConfig.isEnabled(context)) {
                    Intent intent = new Intent(context, ToolbarService.class);
                    ServiceStarter.get(context).start(intent, true, false, new androidx.core.app.c_2(toolbarController, 22));
                }
        }
    }
}
