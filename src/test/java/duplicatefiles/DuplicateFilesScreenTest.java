/*
 * Drives the duplicate-files screen end to end under Robolectric. Each test writes files with
 * equal text and different modification times to the emulated external storage, opens the screen
 * through CleanScreens.route and launch, and waits for the adapter's selected count before
 * pressing delete and confirming the dialog. The first test checks that the older copies are
 * deleted while the newest copy and an unrelated file stay. The second changes the selection
 * through the filter dialog and checks that the opposite copy goes. list is a recursive search
 * that reaches the dialog's option list.
 */
package duplicatefiles;

import static junkclean.CleanScreens.clickDialog;
import static junkclean.CleanScreens.launch;
import static junkclean.CleanScreens.route;
import static junkclean.CleanScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import hr.ScanItem;
import ora.lib.bigfiles.model.FileInfo;
import ora.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Duplicate files from the "duplicate_files_cleaner" key: the newest copy is kept, the others go on confirm. */
@RunWith(RobolectricTestRunner.class)
public class DuplicateFilesScreenTest {
    /**
     * Writes the text as UTF-8 under the storage root, creating parent folders first. The
     * modification time is set after the write because writing would overwrite it; e.g. 1_000_000L
     * sorts older than 3_000_000L.
     */
    static File file(String path, String text, long modified) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        f.setLastModified(modified);
        return f;
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null if there is none. A
     * view that is not a ViewGroup fails the loop condition at once.
     */
    static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void deletesAllButTheNewestCopyOnConfirm() throws Exception {
        // The copies are created out of age order so that age, not creation order, decides. "other
        // conten" has the same 12 bytes length as "same content", so it must be told apart by
        // content rather than size.
        File oldest = file("a/one.txt", "same content", 1_000_000L);
        File newest = file("c/three.txt", "same content", 3_000_000L);
        File middle = file("b/two.txt", "same content", 2_000_000L);
        File other = file("d/four.txt", "other conten", 4_000_000L);

        DuplicateFilesMainActivity activity = launch(route("duplicate_files_cleaner"));
        // Two selected means the two older of the three equal copies; the fourth file forms no
        // group.
        waitFor(() -> activity.adapter.selectedCount == 2);
        assertTrue(activity.deleteButton.isEnabled());
        activity.deleteButton.performClick();
        clickDialog(activity, "ConfirmDeleteDialogFragment", AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> !oldest.exists() && !middle.exists());
        assertTrue(newest.exists());
        assertTrue(other.exists());
        // With one copy left the group vanishes, the list empties and the delete button turns off.
        waitFor(() -> activity.adapter.items.isEmpty());
        assertFalse(activity.deleteButton.isEnabled());
    }

    @Test
    public void selectionDialogKeepsTheOldestCopy() throws Exception {
        File oldest = file("a/one.txt", "same content", 1_000_000L);
        File newest = file("c/three.txt", "same content", 3_000_000L);
        DuplicateFilesMainActivity activity = launch(route("duplicate_files_cleaner"));
        // With two copies, only one starts selected.
        waitFor(() -> activity.adapter.selectedCount == 1);
        activity.selectionItem.buttonListener.onTitleButtonClick();
        // Idling the looper and running pending transactions attaches the filter dialog, so
        // findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FilterDialogFragment");
        ListView options = list(dialog.getDialog().getWindow().getDecorView());
        // The option at position 1 switches the group's selection to the newest copy, as the two
        // asserts below check.
        options.performItemClick(null, 1, 1);
        ScanItem group = (ScanItem) activity.adapter.getItem(0);
        assertEquals(1, group.selectedFiles.size());
        assertEquals(newest.getAbsolutePath(), ((FileInfo) group.selectedFiles.iterator().next()).path);

        // Deleting now removes the newest copy and keeps the oldest.
        activity.deleteButton.performClick();
        clickDialog(activity, "ConfirmDeleteDialogFragment", AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> !newest.exists());
        assertTrue(oldest.exists());
    }
}
