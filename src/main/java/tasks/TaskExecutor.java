package tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;

import androidx.core.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callbacks.MultiTaskRunnable;
import app.main.RecycleBinDirs;

import functional.ValueConsumer;

import ora.lib.calvovia.model.ScreenshotImage;

/**
 * The screenshot cleaner's storage work on one background thread: loading the screenshots
 * (MultiTaskRunnable's MediaStore query) and moving them into the screenshot recycle bin, which
 * keeps each file under a uuid with a "screenshot_recycle_bin" entry (deleted time, source path).
 */
public final class TaskExecutor {
    public static final String BUCKET_NAME = "Screenshots";
    private static volatile TaskExecutor instance;

    public final Context context;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    private TaskExecutor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static TaskExecutor getInstance(Context context) {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor(context);
                }
            }
        }
        return instance;
    }

    public final void loadAllScreenshotFiles(ValueConsumer<List<ScreenshotImage>> consumer) {
        new MultiTaskRunnable(17, this, consumer).run();
    }

    /** Each image is reported as (image, moved); done runs after the last one. */
    public final void moveAlbumFilesToScreenshotRecycleBin(List<ScreenshotImage> images, ValueConsumer<Pair<ScreenshotImage, Boolean>> consumer, Runnable done) {
        SharedPreferences bin = context.getSharedPreferences("screenshot_recycle_bin", Context.MODE_PRIVATE);
        File binDir = RecycleBinDirs.getScreenshotRecycleBin(context);
        ArrayList<String> moved = new ArrayList<>();
        for (ScreenshotImage image : new ArrayList<>(images)) {
            String uuid = UUID.randomUUID().toString();
            File source = new File(image.getData());
            boolean ok = source.renameTo(new File(binDir, uuid));
            if (ok) {
                bin.edit().putString(uuid, System.currentTimeMillis() + "\n" + source.getAbsolutePath()).apply();
                moved.add(source.getAbsolutePath());
            }
            consumer.accept(new Pair<>(image, ok));
        }
        if (!moved.isEmpty()) {
            MediaScannerConnection.scanFile(context, moved.toArray(new String[0]), null, null);
        }
        done.run();
    }
}
