/*
 * Runs the junk scan and clean presenters directly against small test views, over files it creates
 * under external storage, with no activity involved. A provider registered under the authority
 * media answers the scan's .apk lookup, and PathlessMediaProvider instead returns one row without
 * a path. scan() connects a ScanJunkPresenter to a ScanView, starts it with
 * PrepareScanJunkPresenter.buildJunkFinderResult and waits until onScanComplete stores the items.
 * The chosen entries then go to a CleanJunkPresenter, whose CleanView records the cleaned size.
 * The static file and waitFor helpers build the file tree and poll the main looper, and
 * JunkCleanFlowTest reuses MediaProvider.
 */
package junkclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Looper;
import android.util.SparseArray;

import org.robolectric.RuntimeEnvironment;

import app.main.MediaFileScanner;
import contract.IScanJunkView;
import files.FileItem;
import entry.JunkEntry;
import junkcontract.CleanJunkView;
import model.JunkItem;
import model.JunkSectionInfo;
import model.JunkSelection;
import ora.lib.junkclean.ui.presenter.CleanJunkPresenter;
import ora.lib.junkclean.ui.presenter.PrepareScanJunkPresenter;
import ora.lib.junkclean.ui.presenter.ScanJunkPresenter;
import scan.ScanTask;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Junk scan over a made storage tree: cache, an .apk, a leftover folder; then cleaning the chosen entries. */
@RunWith(RobolectricTestRunner.class)
public class JunkScanAndCleanTest {
    /** The media store: the .apk files under the storage root. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The Bundle form of query passes its SQL selection arguments to the five-argument query
         * below, so both call forms return the same rows.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal signal) {
            return query(uri, projection, null, queryArgs.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), null);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Rows follow the caller's projection, and the single row assumes three columns in the
            // order id, path, size.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The first selection argument is read as a start id. With "0" the .apk row (id 1) is
            // returned; with "1" or more the cursor is empty, so a query starting after that row
            // gets nothing.
            int startId = Integer.parseInt(args[0]);
            File apk = new File(Environment.getExternalStorageDirectory(), "Download/old.apk");
            // The row exists only while the .apk file does, so the provider tracks the file the
            // tests create.
            if (startId < 1 && apk.exists()) {
                cursor.addRow(new Object[]{1, apk.getAbsolutePath(), apk.length()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The media store holding one row without a path. */
    public static class PathlessMediaProvider extends MediaProvider {
        /**
         * Static, so it counts queries across all instances; the test resets it after registering
         * the provider.
         */
        static int queries;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            queries++;
            MatrixCursor cursor = new MatrixCursor(projection);
            // The path column is null and the size is 10, in the same id, path, size layout as
            // MediaProvider's row.
            cursor.addRow(new Object[]{1, null, 10});
            return cursor;
        }
    }

    /**
     * Records what the scan presenter reports: the final items, the preselected entries, and the
     * last section map passed to onScanProgress.
     */
    static class ScanView implements IScanJunkView {
        List<JunkItem> items;
        Set<JunkEntry> selected;
        SparseArray<JunkSectionInfo> lastProgress;

        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        public void refreshView() {
        }

        public void onScanStarted() {
        }

        /**
         * Keeps only the latest map, so a test sees each section's last reported state.
         */
        public void onScanProgress(SparseArray<JunkSectionInfo> sections) {
            lastProgress = sections;
        }

        public void onScanStopped() {
        }

        /**
         * Called when the scan ends; setting items is the signal scan() waits for.
         */
        public void onScanComplete(List<JunkItem> items, Set<JunkEntry> selectedItems) {
            this.items = items;
            this.selected = selectedItems;
        }
    }

    /**
     * cleaned stays null until showCleanJunkComplete runs, and that change is what the tests wait
     * on.
     */
    static class CleanView implements CleanJunkView {
        Long cleaned;

        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        public void refreshView() {
        }

        public void startJunkAnimation() {
        }

        public void showCleanJunkComplete(long cleanedSize) {
            cleaned = cleanedSize;
        }

        public void showTaskCompleteAnimation() {
        }
    }

    /**
     * Creates the parent folders and a file of the given length under the external storage
     * directory. setLength sizes the file without writing content, and it also resizes a file that
     * already exists.
     */
    static File file(String path, int size) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(size);
        }
        return f;
    }

    /**
     * Polls up to 500 rounds. Each round runs the main looper's queued tasks and sleeps 10 ms, so
     * results posted from background threads get delivered. The final assertion fails the test if
     * the condition still does not hold after roughly 5 seconds.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Starts a scan with the finder result and the false flag as given, and returns once
     * onScanComplete has set the items.
     */
    static ScanView scan() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ScanJunkPresenter presenter = new ScanJunkPresenter();
        ScanView view = new ScanView();
        presenter.takeView(view);
        presenter.startScan(PrepareScanJunkPresenter.buildJunkFinderResult(context), false);
        waitFor(() -> view.items != null);
        return view;
    }

    /**
     * Returns the first entry of the first item with that type, or throws so that a missing
     * section fails the test with the type in the message.
     */
    static JunkEntry find(ScanView view, int type) {
        for (JunkItem item : view.items) {
            if (item.type == type) {
                return item.entries.get(0);
            }
        }
        throw new AssertionError("no junk of type " + type);
    }

    @Test
    public void scanListsJunkAndCleansOnlyTheSelected() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        File cache = file("Android/data/" + pkg + "/cache/img.cache", 4000);
        // keep.dat sits in the app's files folder, not its cache, and the photo is a plain media
        // file, so neither should be listed.
        File kept = file("Android/data/" + pkg + "/files/keep.dat", 100);
        File apk = file("Download/old.apk", 3000);
        File residual = file("Android/data/com.uninstalled.app/files/left.dat", 2000);
        file("Pictures/photo.jpg", 500);

        ScanView view = scan();
        // The sizes tie the types to the files: type 0 holds the 4000-byte cache, type 2 the
        // 3000-byte .apk, and type 3 the leftover folder named after its package.
        assertEquals(4000, find(view, 0).size.get());
        assertEquals(3000, find(view, 2).size.get());
        JunkEntry residualEntry = find(view, 3);
        assertEquals("com.uninstalled.app", residualEntry.name);
        assertEquals(2000, residualEntry.size.get());
        // Section 3's last reported progress state must be 2 by the time the scan completes.
        assertEquals(2, view.lastProgress.get(3).state);
        assertEquals(view.selected.size(), 3);

        Set<JunkEntry> chosen = new HashSet<>(view.selected);
        // Everything selected except the .apk is cleaned, so 4000 + 2000 = 6000 bytes is expected.
        chosen.remove(find(view, 2));
        CleanJunkPresenter cleanPresenter = new CleanJunkPresenter();
        CleanView cleanView = new CleanView();
        cleanPresenter.takeView(cleanView);
        cleanPresenter.recordCleanResult(new JunkSelection(chosen), 0L, 0L);
        waitFor(() -> cleanView.cleaned != null);

        assertEquals(6000L, cleanView.cleaned.longValue());
        assertFalse(cache.exists());
        // The leftover entry covers the whole com.uninstalled.app folder, so the file's
        // grandparent directory is removed, not only the file.
        assertFalse(residual.getParentFile().getParentFile().exists());
        assertTrue(apk.exists());
        // The .apk was not chosen and keep.dat was never junk, so both remain.
        assertTrue(kept.exists());
    }

    @Test
    public void emptyTreeHasNothingToClean() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        file("Pictures/photo.jpg", 500);
        ScanView view = scan();
        // With no junk at all, the scan reports an empty item list.
        assertEquals(new ArrayList<JunkItem>(), view.items);
    }

    @Test
    public void aMediaRowThatCannotBeReadEndsTheObsoleteApkScan() {
        Robolectric.setupContentProvider(PathlessMediaProvider.class, "media");
        // The counter is static, so it is zeroed here to ignore any queries made before this test.
        PathlessMediaProvider.queries = 0;
        int[] checks = {0};
        // Calls the obsolete .apk scan directly with a root and an extension; found items are
        // ignored because only the number of queries matters.
        MediaFileScanner.scanObsoleteApks(RuntimeEnvironment.getApplication(), "/sdcard/", ".apk", new ScanTask() {
            @Override
            public void onFound(FileItem item) {
            }

            @Override
            public boolean isCancelled() {
                // Cancellation turns true on the fourth check (checks 1, 2 and 3 return false),
                // which bounds the scan even if it kept querying past the bad row.
                return ++checks[0] > 3;
            }
        });
        // Exactly one query shows the scan stopped at the unreadable row instead of querying
        // again.
        assertEquals(1, PathlessMediaProvider.queries);
    }
}
