/*
 * Tests the empty-folder presenter directly, without an activity. A stub view records what the
 * presenter hands to showEmptyFolders and showCleanComplete, and waitFor pumps the main looper
 * until those calls arrive. The groups returned by the scan are passed straight back to
 * cleanEmptyFolders, so the clean step works on exactly what was found.
 */
package emptyfolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import ora.lib.emptyfolder.ui.contract.EmptyFolderMainContract;
import ora.lib.emptyfolder.ui.presenter.EmptyFolderMainPresenter;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Empty folders, nested ones too, are found and removed deepest first; folders holding a file stay. */
@RunWith(RobolectricTestRunner.class)
public class EmptyFolderMainPresenterTest {
    /**
     * Stub view: a null groups or cleaned value means the matching callback has not run yet, which
     * is what the waits test.
     */
    static class View implements EmptyFolderMainContract.V {
        List<EmptyFolderGroup> groups;
        Integer cleaned;

        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        public void refreshView() {
        }

        public void showScanning() {
        }

        public void showEmptyFolders(List<EmptyFolderGroup> groups) {
            this.groups = groups;
        }

        public void showCleanComplete(int count) {
            cleaned = count;
        }
    }

    /**
     * Polls up to 500 times, idling the main looper and then sleeping 10 ms. The final assert
     * fails the test if the condition never became true.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void findsAndRemovesEmptyFoldersKeepingThoseWithFiles() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // Five folders are empty: e1, e1/e2, e1/e2/e3, e1/e2b and f1/empty. f1 and f1/sub lead to
        // keep.txt, so they must not count.
        File nested = new File(root, "e1/e2/e3");
        assertTrue(nested.mkdirs());
        new File(root, "e1/e2b").mkdirs();
        File holder = new File(root, "f1/sub");
        holder.mkdirs();
        File kept = new File(holder, "keep.txt");
        assertTrue(kept.createNewFile());
        File emptyInHolder = new File(root, "f1/empty");
        emptyInHolder.mkdirs();

        EmptyFolderMainPresenter presenter = new EmptyFolderMainPresenter();
        View view = new View();
        presenter.takeView(view);
        presenter.scanEmptyFolders();
        waitFor(() -> view.groups != null);

        // Sums the folders over all groups; the expected 5 is the list above, spread over 2
        // groups.
        int folders = 0;
        for (EmptyFolderGroup group : view.groups) {
            folders += group.folders.size();
        }
        assertEquals(2, view.groups.size());
        assertEquals(5, folders);

        // e1 disappearing shows the whole chain beneath it went too, while keep.txt and its
        // parents stay.
        presenter.cleanEmptyFolders(view.groups);
        waitFor(() -> view.cleaned != null);
        assertEquals(5, view.cleaned.intValue());
        assertFalse(new File(root, "e1").exists());
        assertFalse(emptyInHolder.exists());
        assertTrue(kept.exists());
    }
}
