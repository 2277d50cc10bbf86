/*
 * Presenter that drives photo compression. `attachView` creates both `model` and `compressor`, so
 * it must run before `compress`, `onStart` or `release`. `compress` shows loading and submits an
 * `sw_2` task on the executor, with a `CompressCallback` wrapping this presenter.
 * `onCompressStart` queues a view update on the main thread and starts a separate thread running
 * `PostTask`. `release` and `onStart` only set flags on the compressor and executor.
 */
package ora.lib.photocompress.ui.presenter;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.applovin.impl.sw_2;

import java.util.ArrayList;
import java.util.List;

import app.task.TaskExecutor;

import compresscontract.PhotoCompressingPresenterContract;
import compressor.PhotoCompressor;
import compressui.PhotoCompressingView;

import antivirus.PostTask;

import photos.PhotoItem;

import pu.CompressCallback;

import r3.ViewUpdateTask;

import mvp.BasePresenter;

public class PhotoCompressingPresenter extends BasePresenter<PhotoCompressingView> implements PhotoCompressingPresenterContract {

    /**
     * Main-looper handler, so view updates from `onCompressStart` run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public TaskExecutor model;

    public PhotoCompressor compressor;

    @Override
    public void onCompressStart(final int folderIndex, final List<PhotoItem> photoItems) {
        PhotoCompressingView view = (PhotoCompressingView) this.view;
        if (view == null) {
            return;
        }
        // The view update is posted while the work runs on its own thread, so neither blocks the
        // caller.
        handler.post(new ViewUpdateTask(12, view, photoItems));
        new Thread(new PostTask(folderIndex, this, photoItems, 1)).start();

    }

    @Override
    public void attachView(@NonNull PhotoCompressingView view) {
        // Uses the application context, so the executor instance is not tied to this view's
        // context.
        model = TaskExecutor.getInstance((Application) view.getContext().getApplicationContext());
        compressor = new PhotoCompressor(view.getContext());
    }

    @Override
    public void release() {
        // Only sets the flag; no thread is interrupted here.
        compressor.cancelled = true;
    }

    @Override
    public void onStart() {
        model.started = true;
    }

    @Override
    public void compress(ArrayList<PhotoItem> photoItems) {
        PhotoCompressingView view = (PhotoCompressingView) this.view;
        // Unlike `onCompressStart`, compression is still submitted when no view is attached; only
        // the loading indicator is skipped.
        if (view != null) {
            view.showLoading();
        }
        TaskExecutor taskExecutor = model;
        CompressCallback callback = new CompressCallback(this);
        taskExecutor.executor.execute(new sw_2(taskExecutor, photoItems, callback, 4));
    }
}
