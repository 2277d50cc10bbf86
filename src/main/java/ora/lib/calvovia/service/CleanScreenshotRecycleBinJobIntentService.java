/*
 * Runs screenshot recycle-bin cleaning as background work. Each handled intent submits one
 * CleanTask, wrapping a ScreenshotRecycleBinConsumer for this service, to the executor of a shared
 * TaskExecutor; the intent itself is not read.
 */
package ora.lib.calvovia.service;

import android.content.Intent;

import androidx.annotation.NonNull;

import tasks.TaskExecutor;

import app.calvovia.recyclebin.ScreenshotRecycleBinConsumer;

import logging.Logger2;

import app.callbacks.CleanTask;

import app.main.AppBase;

public class CleanScreenshotRecycleBinJobIntentService extends AppBase {

    public static final Logger2 LOG = new Logger2("CleanScreenshotRecycleBinJobIntentService");

    public TaskExecutor cleaner;

    @Override
    public final void onHandleWork(@NonNull Intent intent) {
        // The executor is looked up once with the application context and cached for later work on
        // this instance.
        if (this.cleaner == null) {
            this.cleaner = TaskExecutor.getInstance(getApplicationContext());
        }
        TaskExecutor taskExecutor = this.cleaner;
        ScreenshotRecycleBinConsumer screenshotRecycleBinConsumer = new ScreenshotRecycleBinConsumer(this, 0);
        taskExecutor.executor.execute(new CleanTask(22, taskExecutor, screenshotRecycleBinConsumer));
    }

}
