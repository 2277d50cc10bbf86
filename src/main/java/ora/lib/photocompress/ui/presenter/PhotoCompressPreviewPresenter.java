/*
 * Presenter that builds a photo preview off the main thread. `attachView` fetches the shared
 * `TaskExecutor`. Each `showPreview` call starts its own new `Thread` running a `PreviewTask`,
 * which receives this presenter. The main-looper `handler` lets background work post results back
 * to the UI thread.
 */
package ora.lib.photocompress.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import app.task.TaskExecutor;

import mu.PreviewContract;
import mu.PreviewView;

import appcontext.ApplicationHolder;

import photos.Photo;

import pu.PreviewTask;

import mvp.BasePresenter;

public class PhotoCompressPreviewPresenter extends BasePresenter<PreviewView> implements PreviewContract {

    public TaskExecutor model;
    public final Handler handler;

    public PhotoCompressPreviewPresenter() {
        new ArrayList<>();
        new ArrayList<>();
        // Bound to the main looper, so any runnable posted through it runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void attachView(@NonNull PreviewView view) {
        model = TaskExecutor.getInstance(ApplicationHolder.application);
    }

    @Override
    public void showPreview(final Photo photoItem, final int position, final boolean isCompress) {
        // With no view attached, no thread is started.
        if ((PreviewView) this.view == null) {
            return;
        }
        new Thread(new PreviewTask(this, photoItem, position, isCompress)).start();
    }
}
