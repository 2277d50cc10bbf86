/*
 * Checks monitoring without any screen. After the singletons are reset and the controller is
 * started, two clips copied in order are read back from the table newest first. Running
 * DeleteClipTask's doInBackground on the older row removes only that row.
 */
package clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.List;

import dao.ClipContentDao;
import ora.lib.clipboardmanager.model.ClipContent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import task.clipboard.DeleteClipTask;

@RunWith(RobolectricTestRunner.class)
public class ClipboardMonitorTest {

    @Test
    public void copiesAreStoredNewestFirstAndDeleteRemovesTheRightOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The start (MainApplication) built the controller and the table's helper on an earlier test's application.
        ClipboardManagerActivityTest.resetSingletons();
        ClipboardController.getInstance(app).startMonitoring();
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each copy reaches the listener at once under Robolectric, since both rows can be read
        // right after without idling.
        cm.setPrimaryClip(ClipData.newPlainText("a", "first"));
        cm.setPrimaryClip(ClipData.newPlainText("b", "second"));

        List<ClipContent> clips = new ClipContentDao(app).getAll();
        assertEquals(2, clips.size());
        assertEquals("second", clips.get(0).text);
        assertEquals("first", clips.get(1).text);

        // doInBackground is called synchronously on the test thread, so the table can be read
        // straight after. Its Boolean result must be true for the deletion.
        assertTrue((Boolean) new DeleteClipTask(app).doInBackground(new ClipContent[]{clips.get(1)}));
        clips = new ClipContentDao(app).getAll();
        assertEquals(1, clips.size());
        assertEquals("second", clips.get(0).text);
    }
}
