/*
 * Writes five files into external storage and runs the duplicate scan through the presenter with a
 * recording view. Only the three files with identical content form a group, ordered newest first.
 * Selecting all but the newest and updating the selection deletes those two, reports completion
 * and leaves no groups to show.
 */
package duplicatefiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.ui.clean.ScanResultView;
import hr.ItemDetail;
import hr.ScanItem;
import ora.lib.bigfiles.model.FileInfo;
import ora.lib.duplicatefiles.ui.presenter.DuplicateFilesMainPresenter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Duplicate groups are found by content (same size and MD5) and the unkept copies deleted. */
@RunWith(RobolectricTestRunner.class)
public class DuplicateFilesMainPresenterTest {
    /**
     * Records what the presenter delivers: the item detail, the shown items and a flag on delete
     * completion. The remaining callbacks do nothing. The test thread reads these fields while
     * waitFor polls.
     */
    static class View implements ScanResultView {
        ItemDetail detail;
        List<ScanItem> items;
        boolean deleteCompleted;

        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        public void refreshView() {
        }

        public void showLoading() {
        }

        public void updateProgress(int count, long size) {
        }

        public void showItems(List<ScanItem> items) {
            this.items = items;
        }

        public void showItemDetail(ItemDetail itemDetail) {
            detail = itemDetail;
        }

        public void onPreparingDone() {
        }

        public void onDeleteCompleted() {
            deleteCompleted = true;
        }

        public void onDeleteFailed() {
        }
    }

    /**
     * Creates the parent directories, writes the text as UTF-8 and sets the modification time in
     * milliseconds. That time decides the order within a group.
     */
    static File file(String path, String text, long modified) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        f.setLastModified(modified);
        return f;
    }

    /**
     * Runs up to 500 rounds of idling the main looper and then sleeping 10 ms, about five seconds,
     * for background scan or delete work to post results. It fails if the condition is still
     * false.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void findsGroupsByContentAndDeletesTheUnkept() throws Exception {
        File oldest = file("a/one.txt", "same content", 1_000_000L);
        File middle = file("b/two.txt", "same content", 2_000_000L);
        File newest = file("c/three.txt", "same content", 3_000_000L);
        // "other conten" is 12 bytes, like "same content", so it matches on size but not on
        // content and must stay out of the group.
        File sameSize = file("d/four.txt", "other conten", 4_000_000L);
        // Has a size no other file shares, so it can't form a group.
        file("e/five.txt", "unique", 5_000_000L);

        DuplicateFilesMainPresenter presenter = new DuplicateFilesMainPresenter();
        View view = new View();
        presenter.takeView(view);
        presenter.startScan();
        waitFor(() -> view.detail != null);

        // One group: the three identical files, ordered by modification time with the newest at
        // index 0.
        assertEquals(1, view.detail.items.size());
        List<FileInfo> group = view.detail.items.get(0).files;
        assertEquals(3, group.size());
        assertEquals(newest.getAbsolutePath(), group.get(0).path);
        assertEquals(oldest.getAbsolutePath(), group.get(2).path);

        // Selects everything after index 0, so the newest copy is kept and the other two are
        // deleted.
        HashSet<FileInfo> unkept = new HashSet<>(group.subList(1, group.size()));
        presenter.updateSelection(unkept);
        // showItems runs again after deletion. With no group left, the list it passes is empty.
        waitFor(() -> view.items != null);

        assertTrue(view.deleteCompleted);
        assertFalse(oldest.exists());
        assertFalse(middle.exists());
        assertTrue(newest.exists());
        assertTrue(sameSize.exists());
        assertEquals(0, view.items.size());
    }
}
