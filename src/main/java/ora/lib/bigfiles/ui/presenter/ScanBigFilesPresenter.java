/*
 * Runs the big-file scan and the file delete as background tasks and relays their progress and
 * results to the attached BigFilesView. filterFiles builds a ScanBigFilesTask with the shared
 * BigFilesController and an hour range, and deleteFiles builds a DeleteFilesTask from the chosen
 * set; both tasks are started through TaskExecutor. The two listener fields forward task callbacks
 * to the view, and each clears its matching task field once a result has been shown. onDestroy
 * detaches and cancels whichever tasks are still held, so it must run when the presenter is torn
 * down.
 */
package ora.lib.bigfiles.ui.presenter;

import android.content.Context;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import ora.bigfiles.view.BigFilesSelectView;
import ora.bigfiles.view.BigFilesView;

import bigfilescontroller.BigFilesController;

import bigfilestask.DeleteFilesTask;
import bigfilestask.ScanBigFilesTask;

import logging.Logger;
import core.TaskExecutor;

import mvp.BasePresenter;

public class ScanBigFilesPresenter extends BasePresenter<BigFilesView> implements BigFilesSelectView {
    public static final Logger logger = Logger.create(ScanBigFilesPresenter.class);

    public ScanBigFilesTask scanTask;
    public DeleteFilesTask deleteTask;
    /**
     * Each callback reads attachedView afresh and does nothing when no view is attached, so events
     * that arrive after the view detaches are dropped.
     */
    public final ScanBigFilesTask.Listener scanListener = new ScanBigFilesTask.Listener() {
        @Override
        public void onScanStart() {
            BigFilesView view = attachedView;
            if (view == null) {
                return;
            }
            view.showScanProgress(0);
        }

        @Override
        public void onFileScanning(final File file, final int index, int total) {
            BigFilesView view = attachedView;
            if (view == null) {
                return;
            }
            // The total is pushed on every file, not only at the start; for example, a call with
            // index 3 and total 40 sets the progress total to 40, shows that file's absolute path
            // and sets the count to 3.
            view.showScanProgress(total);
            view.updateCurrentScanningFile(file.getAbsolutePath());
            view.updateScannedFileCount(index);
        }

        @Override
        public void onScanComplete(Map<String, List<File>> result) {
            BigFilesView view = attachedView;
            if (view == null) {
                return;
            }
            view.showScanResult(result);
            // Clearing the field after the result is shown leaves onDestroy no finished scan to
            // cancel.
            scanTask = null;
        }
    };

    public final DeleteFilesTask.Listener deleteListener = new DeleteFilesTask.Listener() {
        @Override
        public void onDeleteComplete(boolean success) {
            BigFilesView view = attachedView;
            if (view == null) {
                return;
            }
            view.showDeleteResult(success);
            deleteTask = null;
        }
    };

    @Override
    public final void onDestroy() {
        if (scanTask != null) {
            // The listener is cleared before cancel so the cancelled task no longer holds this
            // presenter's listener.
            scanTask.listener = null;
            scanTask.cancel(true);
            scanTask = null;
        }

        if (deleteTask != null) {
            deleteTask.listener = null;
            deleteTask.cancel(true);
            deleteTask = null;
        }
    }

    @Override
    public final void filterFiles(final int startHour, final int endHour) {
        BigFilesView view = attachedView;
        if (view == null) {
            return;
        }

        Context context = view.getContext();
        ScanBigFilesTask task = new ScanBigFilesTask();
        // The task keeps the application context rather than the view's own context, so it does
        // not hold on to the screen.
        task.context = context.getApplicationContext();
        // lazily create the shared controller
        if (BigFilesController.instance == null) {
            synchronized (BigFilesController.class) {
                if (BigFilesController.instance == null) {
                    Context applicationContext = task.context.getApplicationContext();
                    BigFilesController controller = new BigFilesController();
                    controller.context = applicationContext.getApplicationContext();
                    BigFilesController.instance = controller;
                }
            }
        }
        // Every scan task gets the same controller instance.
        task.controller = BigFilesController.instance;
        task.startHour = startHour;
        task.endHour = endHour;
        // An earlier scan is cancelled here, so only the newest task runs and is tracked for
        // onDestroy.
        if (scanTask != null) {
            scanTask.listener = null;
            scanTask.cancel(true);
        }
        scanTask = task;
        scanTask.listener = scanListener;

        TaskExecutor.execute(scanTask, new Void[0]);
    }

    @Override
    public final void deleteFiles(HashSet files) {
        BigFilesView view = attachedView;
        if (view == null) {
            return;
        }

        // A new delete replaces the field without cancelling the previous task.
        deleteTask = new DeleteFilesTask(files);
        deleteTask.listener = deleteListener;
        TaskExecutor.execute(deleteTask, new Void[0]);
    }
}
