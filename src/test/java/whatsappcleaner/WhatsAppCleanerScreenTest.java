/*
 * Two screen tests over the cleaner, each starting from a new RecycleBinDatabase instance. The
 * first opens the main screen from the "whatsapp_cleaner" route, opens its single media-type row,
 * selects one of two images in the grid and confirms a clean; only that image may leave the disk,
 * and one bin row must hold its source path. The second moves both images into the bin directly,
 * opens the bin from the title bar, checks the preview's uuid and size text, restores one item by
 * its check box and deletes the other for good after confirming.
 */
package whatsappcleaner;

import static junkclean.CleanScreens.clickDialog;
import static junkclean.CleanScreens.launch;
import static junkclean.CleanScreens.next;
import static junkclean.CleanScreens.route;
import static junkclean.CleanScreens.row;
import static junkclean.CleanScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import ora.lib.whatsappcleaner.model.FileInfo;
import battery.clean.master.antivirus.ora.R;
import com.welvelix.common.ui.view.TitleBar;
import commonutil.Formatter;
import ora.lib.whatsappcleaner.ui.activity.FileRecycleBinActivity;
import ora.lib.whatsappcleaner.ui.activity.RecycledFilePreviewActivity;
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerJunkMessageActivity;
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerMainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import recyclebin.RecycleBinDatabase;
import recyclebin.RecycledFileDao;

/** WhatsApp cleaner from "whatsapp_cleaner": a media type's chosen file goes to the file bin on clean; the bin screen previews one, restores one and deletes another for good. */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppCleanerScreenTest {
    /**
     * JUnit makes a new instance for each test, so this is read after Robolectric has set up that
     * test's Application.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    static File file(String path, String text) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        Files.writeString(f.toPath(), text);
        return f;
    }

    @Before
    public void setUp() {
        // The database instance is static; clearing it makes getInstance open one for this test's
        // Application.
        RecycleBinDatabase.instance = null;
    }

    /**
     * A new DAO each call, over whatever database instance is current.
     */
    private RecycledFileDao dao() {
        return new RecycledFileDao(app, RecycleBinDatabase.getInstance(app));
    }

    @Test
    public void cleanMovesTheChosenFileToTheBin() throws Exception {
        File chosen = file("WhatsApp/Media/WhatsApp Images/a.jpg", "image one");
        File other = file("WhatsApp/Media/WhatsApp Images/b.jpg", "image two");
        WhatsAppCleanerMainActivity main = launch(route("whatsapp_cleaner"));
        // Both images sit in one media folder, so the main list shows a single row.
        waitFor(() -> main.adapter.items.size() == 1);
        row(main.findViewById(R.id.rv_junk_items), 0).performClick();
        WhatsAppCleanerJunkMessageActivity type = launch(next(main));
        waitFor(() -> type.gridAdapter.files.size() == 2);

        FileInfo info = type.gridAdapter.files.stream().filter(f -> f.file.equals(chosen)).findFirst().get();
        // The selection is added to the adapter's set directly, and updateSelection refreshes the
        // screen for it instead of a tap on the grid.
        type.gridAdapter.selectedItems.add(info);
        type.updateSelection();
        type.cleanButton.performClick();
        clickDialog(type, "ConfirmCleanFilesDialogFragment", AlertDialog.BUTTON_POSITIVE);
        // The clean finishes asynchronously; the test waits until the file is gone and the grid
        // has reloaded with one file.
        waitFor(() -> !chosen.exists() && type.gridAdapter.files.size() == 1);
        assertTrue(other.exists());
        assertEquals(1, dao().getRecycledFiles().size());
        assertEquals(chosen.getAbsolutePath(), dao().getRecycledFiles().get(0).sourcePath);
    }

    @Test
    public void binScreenRestoresAndDeletes() throws Exception {
        File restored = file("WhatsApp/Media/WhatsApp Images/a.jpg", "image one");
        File deleted = file("WhatsApp/Media/WhatsApp Images/b.jpg", "image two");
        WhatsAppCleanerMainActivity main = launch(route("whatsapp_cleaner"));
        waitFor(() -> main.adapter.items.size() == 1);
        whatsappclean.WhatsAppJunkCleaner cleaner = new whatsappclean.WhatsAppJunkCleaner(app);
        // Moves the single row's files with the cleaner itself, so the bin screen has two items to
        // show.
        for (FileInfo info : main.adapter.items.get(0).files) {
            assertTrue(cleaner.moveToRecycleBin(info));
        }
        ((TitleBar) main.findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).buttonItems.get(0).buttonListener.onTitleButtonClick();
        FileRecycleBinActivity bin = launch(next(main));
        // The bin adapter is null until loaded, so it is checked before its items.
        waitFor(() -> bin.adapter != null && bin.adapter.items.size() == 2);

        // A thumbnail tap opens the file's preview; the check box selects.
        row(bin.recyclerView, 0).findViewById(R.id.iv_thumbnail).performClick();
        // The preview gets the item's uuid, and its size text must match Formatter.formatSize(1,
        // …) of the stored file's length.
        RecycledFilePreviewActivity preview = launch(next(bin));
        assertEquals(bin.adapter.items.get(0).recycledFile.uuid, preview.recycledFileUuid);
        assertEquals(Formatter.formatSize(1, bin.adapter.items.get(0).file.length()),
                ((TextView) preview.findViewById(R.id.tv_size)).getText().toString());
        assertTrue(bin.adapter.selectedItems.isEmpty());
        // The row is found from the item whose sourcePath is the file to restore, since the list
        // order is not asserted.
        row(bin.recyclerView, bin.adapter.items.indexOf(bin.adapter.items.stream()
                .filter(i -> i.recycledFile.sourcePath.equals(restored.getAbsolutePath())).findFirst().get()))
                .findViewById(R.id.cb_select).performClick();
        // One checked item is enough to enable restore.
        assertTrue(bin.restoreButton.isEnabled());
        bin.restoreButton.performClick();
        // The restore runs asynchronously; the test waits for the file to return and the list to
        // shrink to one.
        waitFor(() -> restored.exists() && bin.adapter.items.size() == 1);
        assertEquals("image one", Files.readString(restored.toPath()));

        // The remaining item is the other image's stored copy, kept for the check after the
        // delete.
        File stored = bin.adapter.items.get(0).file;
        row(bin.recyclerView, 0).findViewById(R.id.cb_select).performClick();
        bin.deleteButton.performClick();
        // Deleting asks for confirmation through the ConfirmDeleteDialog fragment.
        clickDialog(bin, "ConfirmDeleteDialog", AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> bin.adapter.items.isEmpty());
        assertFalse(stored.exists());
        assertFalse(deleted.exists());
        // Restore and delete both remove their rows from the bin table, so it ends empty.
        List<?> rows = dao().getRecycledFiles();
        assertTrue(rows.isEmpty());
    }
}
