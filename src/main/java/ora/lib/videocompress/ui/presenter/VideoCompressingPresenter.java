/*
 * Drives the compress-and-save flow. startCompress binds VideoCompressService, and the connection
 * stores its Messenger and tells the view it is ready. compressVideo then sends one start request
 * per video, and current names the video being worked on. Replies arrive on the main-thread
 * replyTo handler, which turns a result message into a VideoCompressOptions stored in outputs by
 * source path. showEmptyView cancels and clears current; showSelectedVideos copies the chosen
 * outputs into place on a worker thread and then posts a ResultRunnable, and onDestroy unbinds if
 * the bind succeeded.
 */
package ora.lib.videocompress.ui.presenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.video.CompressRecordDao;
import app.video.model.CompressRecord;
import compression.VideoCompressOptions;
import mvp.BasePresenter;
import ora.lib.videocompress.model.VideoInfo;
import ora.lib.videocompress.service.VideoCompressService;
import ora.lib.videocompress.ui.activity.ResultRunnable;
import video.compress.view.VideoCompressMainView;
import video.compress.view.VideoCompressSettingsView;

/**
 * Compresses the picked videos one at a time through VideoCompressService's Messenger protocol
 * (1 start, 2 cancel; replies 3 started, 4 progress, 5 result), then saves or replaces them.
 */
public final class VideoCompressingPresenter extends BasePresenter<VideoCompressSettingsView> implements VideoCompressMainView {
    /**
     * Timestamp pattern used in the temporary output names and in the names of saved copies.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Latest result for each video, keyed by the video's file path; a later result for the same
     * path replaces the earlier one.
     */
    public final HashMap<String, VideoCompressOptions> outputs = new HashMap<>();
    /**
     * Null until the service connects and again after it disconnects; compressVideo does nothing
     * while it is null.
     */
    public Messenger service;
    /**
     * The video that incoming replies are credited to; the link comes from this field, not from
     * anything in the message.
     */
    public VideoInfo current;
    /**
     * True only when bindService succeeded, so onDestroy unbinds only a real binding.
     */
    public boolean bound;

    public final Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            VideoCompressSettingsView view = VideoCompressingPresenter.this.view;
            VideoInfo video = current;
            // Replies that come after a cancel, or while no view is attached, are dropped because
            // there is no video to tie them to.
            if (view == null || video == null) {
                return;
            }
            if (msg.what == 3) {
                view.onVideoCompressed(video);
            } else if (msg.what == 4) {
                // The progress value is passed on exactly as the service sent it in
                // compress_progress.
                view.updateProgress(video, msg.getData().getInt("compress_progress"));
            } else if (msg.what == 5) {
                Bundle data = msg.getData();
                VideoCompressOptions options = new VideoCompressOptions();
                options.success = data.getBoolean("compress_success");
                options.compressedSize = data.getLong("compressed_size");
                options.width = data.getInt("width");
                options.height = data.getInt("height");
                options.errorMessage = data.getString("error_message");
                // Successful results start selected and failed ones unselected.
                options.selected = options.success;
                options.videoInfo = video;
                options.outputPath = data.getString("output_path");
                // Stores the result by source path before the view sees it.
                outputs.put(video.data, options);
                view.onCompressResult(options);
            }
        }
    });

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Wraps the binder so requests can be sent; the view is told it can compress only from
            // this point.
            service = new Messenger(binder);
            VideoCompressSettingsView view = VideoCompressingPresenter.this.view;
            if (view != null) {
                view.onReadyToCompress();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // compressVideo calls return early until a new connection arrives.
            service = null;
        }
    };

    @Override
    public final void loadVideos(ArrayList videoList) {
        VideoCompressSettingsView view = this.view;
        if (view == null) {
            return;
        }
        view.showLoading();
        // Uses the application context, because the worker may outlive the screen.
        Context context = view.getContext().getApplicationContext();
        new Thread(() -> {
            List<VideoInfo> videos = new ArrayList<>();
            for (Object item : videoList) {
                // Each item is either a ready VideoInfo or a media id, which is looked up in
                // MediaStore.
                VideoInfo video = item instanceof VideoInfo ? (VideoInfo) item : queryVideo(context, String.valueOf(item));
                // Videos whose file no longer exists on disk are left out.
                if (video != null && new File(video.data).exists()) {
                    videos.add(video);
                }
            }
            handler.post(() -> {
                // Checks the view again on the main thread, because it may have detached during
                // the queries.
                if (this.view != null) {
                    this.view.showData(videos);
                }
            });
        }).start();
    }

    private static VideoInfo queryVideo(Context context, String id) {
        String[] columns = {"_id", "_data", "_size", "date_added", "duration", "width", "height"};
        // Expects one row for the id; when none is found the method returns null and the caller
        // skips the item.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                columns, "_id=?", new String[]{id}, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            // date_added is stored in seconds and multiplied by 1000 to give milliseconds, so 1000
            // becomes 1000000. The getters follow the order of the columns array.
            return new VideoInfo(cursor.getString(0), cursor.getString(1), cursor.getLong(2), cursor.getLong(3) * 1000L,
                    cursor.getLong(4), cursor.getInt(5), cursor.getInt(6));
        }
    }

    @Override
    public final void startCompress() {
        VideoCompressSettingsView view = this.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        // The bind result is kept so onDestroy unbinds only a successful bind; compressing waits
        // for onServiceConnected.
        bound = context.bindService(new Intent(context, VideoCompressService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public final void compressVideo(VideoInfo video, int level) {
        VideoCompressSettingsView view = this.view;
        // Does nothing before the service connects.
        if (view == null || service == null) {
            return;
        }
        current = video;
        Context context = view.getContext();
        // Outputs go into a video_compress folder in the external cache when there is one,
        // otherwise in the internal cache.
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "video_compress");
        dir.mkdirs();
        // The name is compress_ plus a yyyyMMdd_HHmmss stamp and the video id, so two videos
        // started in the same second still get different files.
        String outputPath = new File(dir, "compress_" + DATE_FORMAT.format(new Date()) + "_" + video.id + ".mp4").getAbsolutePath();
        SharedPreferences prefs = context.getSharedPreferences("video_compress", Context.MODE_PRIVATE);
        // Records every output path in preferences under temp_path_set. The stored set is copied
        // first, because Android requires that the set returned by getStringSet not be modified.
        Set<String> tempPaths = new HashSet<>(prefs.getStringSet("temp_path_set", new HashSet<>()));
        tempPaths.add(outputPath);
        prefs.edit().putStringSet("temp_path_set", tempPaths).apply();

        Message msg = Message.obtain(null, 1);
        Bundle data = new Bundle();
        // The start request carries type 1, the source and target paths and the level; replyTo
        // sends the service's answers to the handler above.
        data.putInt("compress_type", 1);
        data.putString("input_path", video.data);
        data.putString("output_path", outputPath);
        data.putInt("compress_level", level);
        msg.setData(data);
        msg.replyTo = replyTo;
        try {
            service.send(msg);
        } catch (RemoteException e) {
            // A failed send is reported to the view as a result that carries the exception
            // message.
            VideoCompressOptions options = new VideoCompressOptions();
            options.errorMessage = e.getMessage();
            options.videoInfo = video;
            view.onCompressResult(options);
        }
    }

    /** Cancels every running compression. */
    @Override
    public final void showEmptyView() {
        if (service != null) {
            try {
                // Message 2 asks the service to cancel; a failed send is ignored.
                service.send(Message.obtain(null, 2));
            } catch (RemoteException ignored) {
            }
        }
        // Clearing current makes the reply handler drop any result still on its way.
        current = null;
    }

    /** Saves (next to the original) or replaces (over the original) the selected results, records and scans them. */
    @Override
    public final void showSelectedVideos(ArrayList selectedResults, boolean replace) {
        VideoCompressSettingsView view = this.view;
        if (view == null) {
            return;
        }
        view.showSavingDialog();
        Context context = view.getContext().getApplicationContext();
        new Thread(() -> {
            CompressRecordDao dao = new CompressRecordDao(context);
            List<String> scanPaths = new ArrayList<>();
            for (Object item : selectedResults) {
                VideoCompressOptions options = (VideoCompressOptions) item;
                VideoInfo video = options.videoInfo;
                File output = new File(options.outputPath);
                // Skips failed results, results without a video and outputs that no longer exist.
                if (!options.success || video == null || !output.exists()) {
                    continue;
                }
                File original = new File(video.data);
                // Replace writes over the original path. Otherwise the copy goes next to the
                // original, so clip.mp4 gets a sibling named clip_compressed_ plus the
                // yyyyMMdd_HHmmss stamp and .mp4.
                File target = replace ? original : new File(original.getParentFile(),
                        stripExtension(original.getName()) + "_compressed_" + DATE_FORMAT.format(new Date()) + ".mp4");
                // For replace, the data is first copied to the original name plus .tmp and then
                // renamed over the original, so an interrupted copy does not touch the original.
                // For save, the copy goes straight to the target.
                File temp = replace ? new File(original.getParentFile(), original.getName() + ".tmp") : target;
                try {
                    copy(output, temp);
                    // A failed rename ends this item through the IOException branch.
                    if (temp != target && !temp.renameTo(target)) {
                        throw new IOException("Cannot replace " + target.getAbsolutePath());
                    }
                    // The cache output is removed only after the copy is in place.
                    output.delete();
                    // Records the new path and size against the original path and size.
                    dao.insert(new CompressRecord(target.getAbsolutePath(), target.length(), original.getAbsolutePath(),
                            video.size, System.currentTimeMillis()));
                    scanPaths.add(target.getAbsolutePath());
                } catch (IOException e) {
                    // Deletes the .tmp file left by a failed replace.
                    if (temp != target) {
                        temp.delete();
                    }
                    // The options object is changed in place, so the list the caller passed in
                    // shows the failure and its message.
                    options.success = false;
                    options.errorMessage = e.getMessage();
                }
            }
            if (!scanPaths.isEmpty()) {
                MediaScannerConnection.scanFile(context, scanPaths.toArray(new String[0]), null, null);
            }
            // ResultRunnable runs on the main thread with the saved paths and the chosen mode.
            handler.post(new ResultRunnable(this, scanPaths, replace));
        }).start();
    }

    private static String stripExtension(String name) {
        int dot = name.lastIndexOf('.');
        // Cuts at the last dot. A dot at index 0 is kept, so .hidden stays whole, while a.b.mp4
        // becomes a.b.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            // Copies in 64 KiB blocks until read returns -1 at end of file; both streams are
            // closed even when a write fails.
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Unbinds only a bind that succeeded, and only while a view can supply the context.
        if (bound && view != null) {
            view.getContext().unbindService(connection);
            bound = false;
        }
    }

    @Override
    public final android.content.Context getContext() {
        return view == null ? null : view.getContext();
    }

    @Override
    public final void refreshView() {
    }
}
