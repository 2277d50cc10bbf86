/*
 * Writes three images in different media folders plus a video under external storage and moves
 * only the images to the recycle bin through WhatsAppJunkCleaner. Then FileRecycleBinPresenter
 * runs against a view that records the lists it is given: listing, restoring one item and deleting
 * another. Each action answers through showRecycledFiles, so the test sets shown to null first and
 * waits for a new list. Last, every row is backdated by 31 days and the purge job is run directly,
 * after which the bin file and its table rows must be gone.
 */
package whatsappcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.main.RecycleBinDirs;
import contract.FileRecycleBinContractView;
import entity.RecycledFileItem;
import ora.lib.whatsappcleaner.model.FileInfo;
import ora.lib.whatsappcleaner.ui.presenter.FileRecycleBinPresenter;
import ora.lib.whatsappcleaner.ui.service.CleanFileRecycleBinJobIntentService;
import recyclebin.RecycleBinDatabase;
import recyclebin.RecycledFileDao;
import whatsappclean.WhatsAppJunkCleaner;

/** WhatsApp files are moved to the file recycle bin, restored, deleted and purged. */
@RunWith(RobolectricTestRunner.class)
public class FileRecycleBinTest {
    /**
     * Only showRecycledFiles records; the progress callbacks do nothing, and getContext hands out
     * the Application.
     */
    static class View implements FileRecycleBinContractView {
        List<RecycledFileItem> shown;

        public void showRecycledFiles(List<RecycledFileItem> list) {
            shown = list;
        }

        public void showDeleteProgressDialog(int totalCount, String objectDirName) {
        }

        public void updateDeleteProgress(int count) {
        }

        public void dismissDeleteProgressDialog() {
        }

        public void showRestoreProgressDialog(int totalCount, String objectDirName) {
        }

        public void updateRestoreProgress(int count) {
        }

        public void dismissRestoreProgressDialog() {
        }

        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }
    }

    /**
     * Creates the parent folders and writes the text, which later shows that a restore brought
     * back the same contents.
     */
    static File file(String path, String text) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        Files.writeString(f.toPath(), text);
        return f;
    }

    /**
     * Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds, give
     * background work time to post its result; the final assert fails the test if it never came.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void cleanRestoreDeleteAndPurge() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File image1 = file("WhatsApp/Media/WhatsApp Images/a.jpg", "image one");
        // The second image lies under Android/media and the third under Sent, so all three folder
        // layouts must be accepted by moveToRecycleBin.
        File image2 = file("Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images/b.jpg", "image two");
        File image3 = file("WhatsApp/Media/WhatsApp Images/Sent/c.jpg", "image three");
        // The video is never handed to the cleaner and must stay in place.
        File video = file("WhatsApp/Media/WhatsApp Video/v.mp4", "video");

        List<FileInfo> images = new java.util.ArrayList<>();
        for (File f : new File[]{image1, image2, image3}) {
            images.add(new FileInfo(f, 0, f.getName(), null, f.length(), f.lastModified()));
        }

        WhatsAppJunkCleaner cleaner = new WhatsAppJunkCleaner(context);
        for (FileInfo info : images) {
            assertTrue(cleaner.moveToRecycleBin(info));
        }
        assertFalse(image1.exists());
        assertFalse(image2.exists());
        assertFalse(image3.exists());
        assertTrue(video.exists());

        FileRecycleBinPresenter presenter = new FileRecycleBinPresenter();
        View view = new View();
        presenter.takeView(view);
        presenter.start();
        waitFor(() -> view.shown != null);
        assertEquals(3, view.shown.size());
        for (RecycledFileItem item : view.shown) {
            assertTrue(item.file.isFile());
            // Each moved file is stored directly inside the recycle-bin directory returned by
            // getWhatsAppRecycleBin.
            assertTrue(item.file.getParentFile().equals(RecycleBinDirs.getWhatsAppRecycleBin(context)));
        }

        RecycledFileItem toRestore = null;
        RecycledFileItem toDelete = null;
        // Items are picked by their recorded sourcePath, not by position in the list.
        for (RecycledFileItem item : view.shown) {
            if (item.recycledFile.sourcePath.equals(image1.getAbsolutePath())) {
                toRestore = item;
            } else if (item.recycledFile.sourcePath.equals(image2.getAbsolutePath())) {
                toDelete = item;
            }
        }
        assertNotNull(toRestore);
        assertNotNull(toDelete);

        // Clearing shown lets waitFor tell the list sent after the restore from the old one.
        view.shown = null;
        HashSet<RecycledFileItem> selection = new HashSet<>();
        selection.add(toRestore);
        presenter.restoreItems(selection);
        waitFor(() -> view.shown != null);
        assertEquals(2, view.shown.size());
        // The restore puts the file back at its source path with the text written at the start.
        assertEquals("image one", Files.readString(image1.toPath()));

        view.shown = null;
        selection.clear();
        selection.add(toDelete);
        presenter.deletePhotos(selection);
        waitFor(() -> view.shown != null);
        assertEquals(1, view.shown.size());
        // Deleting removes the stored copy, and the source file, already moved, stays gone.
        assertFalse(toDelete.file.exists());
        assertFalse(image2.exists());

        // The last one is expired: the purge job deletes it from the bin and its table.
        RecycledFileDao dao = new RecycledFileDao(context, RecycleBinDatabase.getInstance(context));
        File stored = view.shown.get(0).file;
        // 31 days is 31 × 86,400,000 = 2,678,400,000 ms, more than an int holds, so the L suffix
        // keeps the arithmetic in long.
        RecycleBinDatabase.getInstance(context).getWritableDatabase().execSQL(
                "UPDATE file_recycle_bin SET deleted_time = ?", new Object[]{System.currentTimeMillis() - 31L * 86400000L});
        // onHandleWork runs on the test thread, so the table and file can be checked without
        // waiting.
        Robolectric.buildService(CleanFileRecycleBinJobIntentService.class).get().onHandleWork(new android.content.Intent());
        assertTrue(dao.getRecycledFiles().isEmpty());
        assertFalse(stored.exists());
        presenter.dropView();
    }
}
