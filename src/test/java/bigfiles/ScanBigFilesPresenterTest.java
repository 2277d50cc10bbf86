/*
 * Drives ScanBigFilesPresenter directly with a stub view under Robolectric. The presenter must
 * report only the files that pass the chosen size and age filter and delete the files it is given.
 * The stub records what the presenter reports through three callbacks, and the test waits on those
 * fields while idling the main looper. The order of calls is takeView, then filterFiles, then a
 * wait for the result. Between scans the result is reset to null, so each wait sees only the
 * newest scan.
 */
package bigfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import ora.bigfiles.view.BigFilesView;
import ora.lib.bigfiles.model.FileInfo;
import ora.lib.bigfiles.ui.presenter.ScanBigFilesPresenter;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Big files over the chosen size and age are listed, and deleted when chosen. */
@RunWith(RobolectricTestRunner.class)
public class ScanBigFilesPresenterTest {
    /**
     * The stub keeps only the scan result map, the delete outcome and the scanned count, and
     * ignores the other callbacks. Both result and deleted stay null until the presenter calls
     * back, which the test uses as "not yet done".
     */
    static class View implements BigFilesView {
        Map<String, List<File>> result;
        Boolean deleted;
        int scanned;

        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        public void hideLoading() {
        }

        public void refreshView() {
        }

        public void showFiles(List<FileInfo> fileInfos) {
        }

        public void showScanProgress(int total) {
        }

        public void updateCurrentScanningFile(String path) {
        }

        public void updateScannedFileCount(int count) {
            scanned = count;
        }

        public void showScanResult(Map<String, List<File>> result) {
            this.result = result;
        }

        public void showDeleteResult(boolean success) {
            deleted = success;
        }
    }

    /**
     * Creates the file under external storage with its length set by RandomAccessFile, without
     * writing any content. It then moves lastModified back by the given days. For example, 60 days
     * is 60 × 86,400,000 = 5,184,000,000 ms earlier. The boolean returned by setLastModified is
     * not checked.
     */
    static File file(String path, long size, long ageDays) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(size);
        }
        f.setLastModified(System.currentTimeMillis() - ageDays * 24L * 3600L * 1000L);
        return f;
    }

    /**
     * Up to 500 rounds of idling the main looper and sleeping 10 ms give about 5 s. Unlike
     * AppBackupTest.waitFor, this one asserts at the end, so a timeout fails the test.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void listsBigOldFilesAndDeletesTheChosen() throws Exception {
        long mb = 1024L * 1024L;
        // Four files are created: 60 MB aged 60 days, 60 MB aged 1 day, 20 MB aged 60 days, and
        // 1000 bytes aged 400 days.
        File bigOld = file("Movies/old.mp4", 60 * mb, 60);
        File bigNew = file("Movies/new.mp4", 60 * mb, 1);
        File mediumOld = file("Download/medium.zip", 20 * mb, 60);
        file("Download/small.txt", 1000, 400);

        ScanBigFilesPresenter presenter = new ScanBigFilesPresenter();
        View view = new View();
        presenter.takeView(view);
        // With filterFiles(1, 2), the test expects only the 60 MB, 60-day file, keyed under
        // "video/mp4". That excludes the 20 MB file by size and the 1-day file by age. The scanned
        // count of 4 means all four files were visited.
        presenter.filterFiles(1, 2);
        waitFor(() -> view.result != null);

        List<File> found = new ArrayList<>();
        view.result.values().forEach(found::addAll);
        assertEquals(List.of(bigOld), found);
        assertEquals(List.of(bigOld), view.result.get("video/mp4"));
        assertEquals(4, view.scanned);

        // The result is reset to null so the wait below needs a new scan. With filterFiles(0, 0),
        // 3 files are expected, so the 1000-byte file is still left out.
        view.result = null;
        presenter.filterFiles(0, 0);
        waitFor(() -> view.result != null);
        found.clear();
        view.result.values().forEach(found::addAll);
        assertEquals(3, found.size());

        // The two FileInfo entries carry their MIME types. Only these two files must be deleted,
        // with a success report, while the 1-day file stays.
        HashSet<FileInfo> chosen = new HashSet<>();
        chosen.add(new FileInfo(bigOld, "video/mp4"));
        chosen.add(new FileInfo(mediumOld, "application/zip"));
        presenter.deleteFiles(chosen);
        waitFor(() -> view.deleted != null);
        assertTrue(view.deleted);
        assertFalse(bigOld.exists());
        assertFalse(mediumOld.exists());
        assertTrue(bigNew.exists());
    }
}
