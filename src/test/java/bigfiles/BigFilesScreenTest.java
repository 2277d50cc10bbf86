/*
 * Opens the big files screen by its "big_files" key and works it through shared helpers from
 * junkclean.CleanScreens. It makes two files of 60 MB and 20 MB and, in the first test, a
 * 1000-byte file. The screen is then expected to list just the two big ones, with the 60 MB video
 * first. One test checks the first row and confirms deletion, expecting only the video to be
 * removed. The other opens the first row's file and expects a view intent for the video.
 */
package bigfiles;

import static junkclean.CleanScreens.clickDialog;
import static junkclean.CleanScreens.file;
import static junkclean.CleanScreens.launch;
import static junkclean.CleanScreens.next;
import static junkclean.CleanScreens.route;
import static junkclean.CleanScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Map;

import battery.clean.master.antivirus.ora.R;
import junkclean.CleanScreens;
import ora.lib.bigfiles.ui.activity.ScanBigFilesActivity;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Big files from the "big_files" key: files over the size are listed largest first; a checked one is deleted after the confirm; a row opens its file. */
@RunWith(RobolectricTestRunner.class)
public class BigFilesScreenTest {
    /**
     * Sizes are whole mebibytes: 60 * MB is 62,914,560 bytes.
     */
    private static final long MB = 1024L * 1024L;

    /**
     * Returns the row at a position in the list with id rv_files.
     */
    static View row(ScanBigFilesActivity activity, int position) {
        return CleanScreens.row(activity.findViewById(R.id.rv_files), position);
    }

    /**
     * The screen is reached through its route key. The wait for exactly 2 rows means the 1000-byte
     * file is expected not to be listed.
     */
    private ScanBigFilesActivity open() throws Exception {
        ScanBigFilesActivity activity = launch(route("big_files"));
        waitFor(() -> activity.adapter.getItemCount() == 2);
        return activity;
    }

    @Test
    public void deletesTheCheckedBigFileAfterConfirm() throws Exception {
        File video = file("Movies/old.mp4", 60 * MB);
        File archive = file("Download/medium.zip", 20 * MB);
        File small = file("Download/small.txt", 1000);
        ScanBigFilesActivity activity = open();

        // Row 0 is the 60 MB video, the largest file. Each direct CheckBox child of the row is
        // clicked, while boxes nested deeper would not be reached.
        ViewGroup first = (ViewGroup) row(activity, 0);
        for (int i = 0; i < first.getChildCount(); i++) {
            if (first.getChildAt(i) instanceof CheckBox) {
                first.getChildAt(i).performClick();
            }
        }
        // Checking a file must enable the delete button. Deletion happens only after the positive
        // button of the dialog tagged ConfirmDeleteDialog, and the wait ends when the video is
        // gone and one row remains.
        assertTrue(activity.findViewById(R.id.btn_delete).isEnabled());
        activity.findViewById(R.id.btn_delete).performClick();
        clickDialog(activity, "ConfirmDeleteDialog", AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> !video.exists() && activity.adapter.getItemCount() == 1);
        assertTrue(archive.exists());
        assertTrue(small.exists());
    }

    @Test
    public void rowOpensTheFileInAViewer() throws Exception {
        File video = file("Movies/old.mp4", 60 * MB);
        file("Download/medium.zip", 20 * MB);
        ScanBigFilesActivity activity = open();

        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // Clicking row 0 opens the dialog tagged OpenFileDialog. Its positive button must start
        // ACTION_VIEW with type video/mp4 and a URI ending in the video's name, while the screen
        // stays open.
        row(activity, 0).performClick();
        clickDialog(activity, "OpenFileDialog", AlertDialog.BUTTON_POSITIVE);
        Intent view = next(activity);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());
        assertTrue(view.getData().toString().endsWith(video.getName()));
        assertFalse(activity.isFinishing());
    }
}
