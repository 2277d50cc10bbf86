/*
 * A lazily created instance shares the application context and a single-thread executor. Moving
 * into the bin renames each file to a random UUID under the bin directory and stores
 * "millis\npath" under that UUID in the screenshot_recycle_bin preferences. recycleBinEmpty parses
 * those entries back, and the delete and restore methods use the key to find the file and drop its
 * entry. The batch loops run on the calling thread, report every item, then call done.
 */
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

import recyclebin.RecycledImage;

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

    /**
     * Double-checked locking: the volatile field lets the unlocked check see a fully built
     * instance, and the lock keeps two first callers from creating two. Only the first caller's
     * context is kept.
     */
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
        // The loop runs over a copy, so a consumer that edits the caller's list during the loop
        // does not disturb the iteration.
        for (ScreenshotImage image : new ArrayList<>(images)) {
            String uuid = UUID.randomUUID().toString();
            File source = new File(image.getData());
            // renameTo returns false instead of throwing when the move fails. Such an image is
            // reported as not moved and gets no bin entry.
            boolean ok = source.renameTo(new File(binDir, uuid));
            if (ok) {
                // The value is "<millis>\n<original absolute path>", and the newline is what
                // recycleBinEmpty splits on. Each entry is committed by its own apply.
                bin.edit().putString(uuid, System.currentTimeMillis() + "\n" + source.getAbsolutePath()).apply();
                moved.add(source.getAbsolutePath());
            }
            consumer.accept(new Pair<>(image, ok));
        }
        if (!moved.isEmpty()) {
            // A single scan covers every old path that was moved, so the media scanner can update
            // those records. Nothing is scanned when no move succeeded.
            MediaScannerConnection.scanFile(context, moved.toArray(new String[0]), null, null);
        }
        done.run();
    }

    /** Lists the screenshots in the bin. */
    public final void recycleBinEmpty(ValueConsumer<List<RecycledImage>> consumer) {
        ArrayList<RecycledImage> images = new ArrayList<>();
        for (java.util.Map.Entry<String, ?> entry : bin().getAll().entrySet()) {
            // The limit of 2 splits at the first newline only, so parts[0] is the millis and
            // parts[1] is the whole path.
            String[] parts = String.valueOf(entry.getValue()).split("\n", 2);
            images.add(new RecycledImage(entry.getKey(), parts[1], Long.parseLong(parts[0])));
        }
        consumer.accept(images);
    }

    /** Deletes the given screenshots from the bin for good, each reported as (image, deleted). */
    public final void loadAlbumsPerAlbumCount(List<RecycledImage> images, ValueConsumer<Pair<RecycledImage, Boolean>> consumer, Runnable done) {
        File binDir = RecycleBinDirs.getScreenshotRecycleBin(context);
        for (RecycledImage image : new ArrayList<>(images)) {
            File file = new File(binDir, image.key);
            // A file that is already gone counts as deleted, so its stale entry is still removed.
            // The exists() check short-circuits before delete.
            boolean ok = !file.exists() || file.delete();
            if (ok) {
                bin().edit().remove(image.key).apply();
            }
            consumer.accept(new Pair<>(image, ok));
        }
        done.run();
    }

    /** Moves the given screenshots back to their place and scans them, each reported as (image, restored). */
    public final void restoreAlbumsPerMediaScanner(List<RecycledImage> images, ValueConsumer<Pair<RecycledImage, Boolean>> consumer, Runnable done) {
        File binDir = RecycleBinDirs.getScreenshotRecycleBin(context);
        ArrayList<String> restored = new ArrayList<>();
        for (RecycledImage image : new ArrayList<>(images)) {
            File target = new File(image.path);
            File parent = target.getParentFile();
            // mkdirs recreates the original folder if it has been removed. Its result is not
            // checked, so a failure shows up as a failed rename.
            if (parent != null) {
                parent.mkdirs();
            }
            boolean ok = new File(binDir, image.key).renameTo(target);
            if (ok) {
                bin().edit().remove(image.key).apply();
                restored.add(target.getAbsolutePath());
            }
            consumer.accept(new Pair<>(image, ok));
        }
        if (!restored.isEmpty()) {
            MediaScannerConnection.scanFile(context, restored.toArray(new String[0]), null, null);
        }
        done.run();
    }

    private SharedPreferences bin() {
        return context.getSharedPreferences("screenshot_recycle_bin", Context.MODE_PRIVATE);
    }
}
