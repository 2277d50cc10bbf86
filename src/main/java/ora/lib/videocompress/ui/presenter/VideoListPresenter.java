/*
 * Drives the video list screen: loadVideos puts the view into its loading state, builds a
 * repository from the view's context, and starts a new thread that runs a TaskRunnable over that
 * repository and a callback. When the callback receives the video list, it posts a second
 * TaskRunnable to the main-thread handler, together with the view attached at that moment. This
 * way the results reach the view on the UI thread.
 */
package ora.lib.videocompress.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.dispatch.TaskRunnable;
import app.video.VideoCompressRepository;
import functional.Predicate2;
import mvp.BasePresenter;
import ora.lib.videocompress.model.VideoInfo;
import video.compress.view.VideoCompressProgressView2;
import video.compress.view.VideoScanCallback;

/** Loads the device's videos with their compress records off the main thread (TaskRunnable kind 17) and shows them. */
public final class VideoListPresenter extends BasePresenter<VideoCompressProgressView2> implements VideoScanCallback {
    /**
     * Bound to the main looper so the callback, which runs on the background thread, can hand
     * results back to the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void loadVideos() {
        VideoCompressProgressView2 view = this.view;
        // With no view attached there is no context for the repository, so nothing starts.
        if (view == null) {
            return;
        }
        view.showLoading();
        VideoCompressRepository repository = new VideoCompressRepository(view.getContext());
        Predicate2<List<VideoInfo>> callback = videos -> {
            // Reads the view again instead of reusing the earlier one, so a view detached during
            // loading gets nothing; the callback returns true in both cases.
            VideoCompressProgressView2 current = this.view;
            if (current != null) {
                handler.post(new TaskRunnable(18, current, videos));
            }
            return true;
        };
        new Thread(new TaskRunnable(17, repository, callback)).start();
    }

    @Override
    public final android.content.Context getContext() {
        // Null while no view is attached.
        return view == null ? null : view.getContext();
    }

    @Override
    public final void refreshView() {
    }
}
