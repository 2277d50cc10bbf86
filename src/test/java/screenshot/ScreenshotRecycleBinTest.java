/*
 * Drives the screenshot recycle bin through TaskExecutor under Robolectric. A three-byte PNG in
 * the public Pictures/Screenshots folder is moved into the bin, restored to its path, moved again,
 * and then handed twice to rw_2. After each step the test reads the bin back through the
 * executor's own listing. All steps share one TaskExecutor instance and its bin, so they must run
 * in this order.
 */
package screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.applovin.impl.rw_2;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.brinelia.ItemCallback;
import callback.ResultCallback;
import ora.lib.calvovia.model.ScreenshotImage;
import recyclebin.RecycledImage;
import tasks.TaskExecutor;

/** Screenshot cleaner bin: clean moves a screenshot into the bin, restore puts it back, the purge deletes it once expired. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotRecycleBinTest {
    /**
     * Hands recycleBinEmpty a callback that appends each listing into a fresh list. The callers'
     * size checks rely on that callback having filled the list by the time it is returned.
     */
    private static List<RecycledImage> bin(TaskExecutor executor) {
        List<RecycledImage> images = new ArrayList<>();
        executor.recycleBinEmpty(images::addAll);
        return images;
    }

    @Test
    public void cleanRestoreAndPurge() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots");
        dir.mkdirs();
        File shot = new File(dir, "Screenshot_1.png");
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        // The JSON sets _data to the file's absolute path and _size to 3, matching the three bytes
        // written above.
        ScreenshotImage image = new Gson().fromJson("{\"_id\":\"7\",\"_data\":\"" + shot.getAbsolutePath() + "\",\"_size\":3}", ScreenshotImage.class);
        TaskExecutor executor = TaskExecutor.getInstance(context);

        List<Boolean> moved = new ArrayList<>();
        // The per-item callback keeps each pair's second value, so one successful move leaves the
        // list as [true].
        executor.moveAlbumFilesToScreenshotRecycleBin(Collections.singletonList(image), pair -> moved.add(pair.second), () -> { });
        assertEquals(Collections.singletonList(true), moved);
        assertFalse(shot.exists());
        List<RecycledImage> recycled = bin(executor);
        assertEquals(1, recycled.size());
        // The bin entry keeps the original absolute path, which is where restore puts the file
        // back.
        assertEquals(shot.getAbsolutePath(), recycled.get(0).path);

        // Only the outcome is checked here: the file is back at its path and the bin is empty.
        executor.restoreAlbumsPerMediaScanner(recycled, pair -> { }, () -> { });
        assertTrue(shot.exists());
        assertTrue(bin(executor).isEmpty());

        executor.moveAlbumFilesToScreenshotRecycleBin(Collections.singletonList(image), pair -> { }, () -> { });
        // The entry was binned moments ago, so its time is still within KEEP_TIME and it survives
        // this run.
        new rw_2(executor, bin(executor), new ItemCallback(1), new ResultCallback(2), 1).run();
        assertEquals("not expired yet", 1, bin(executor).size());
        RecycledImage fresh = bin(executor).get(0);
        // Same key and path, with the time pushed back past the keep window: now − KEEP_TIME −
        // 1000 ms, one second beyond it.
        RecycledImage old = new RecycledImage(fresh.key, fresh.path, System.currentTimeMillis() - RecycledImage.KEEP_TIME - 1000);
        // The aged copy is passed in instead of the bin's listing. Afterwards the bin is empty and
        // the screenshot has not reappeared at its original path.
        new rw_2(executor, Collections.singletonList(old), new ItemCallback(1), new ResultCallback(2), 1).run();
        assertTrue(bin(executor).isEmpty());
        assertFalse(shot.exists());
    }
}
