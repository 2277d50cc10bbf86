/*
 * Robolectric tests of the screenshot cleaner use a fake media-store provider, registered under
 * the "media" authority, that lists whatever files sit in Pictures/Screenshots on external
 * storage. The CleanScreens helpers route to screens, launch started intents and wait on
 * conditions. One test cleans a screenshot into the recycle bin and restores it from the bin
 * screen. One opens the viewer and toggles its bars. One checks the purge job that the main
 * presenter schedules. setUp rebuilds the TaskExecutor singleton, and bin() reads the bin through
 * it.
 */
package screenshot;

import static junkclean.CleanScreens.clickDialog;
import static junkclean.CleanScreens.launch;
import static junkclean.CleanScreens.next;
import static junkclean.CleanScreens.route;
import static junkclean.CleanScreens.row;
import static junkclean.CleanScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import battery.clean.master.antivirus.ora.R;
import com.welvelix.common.ui.view.TitleBar;
import dv.ScreenshotGroup;
import ora.calvovia.ui.ScreenshotViewerDialog;
import ora.lib.calvovia.ui.activity.ScreenshotMainActivity;
import ora.lib.calvovia.ui.activity.ScreenshotRecycleBinActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import recyclebin.RecycledImage;
import tasks.TaskExecutor;

/** Screenshot cleaner from "screenshot_clean": the screenshots of the media store are listed newest first, cleaned into the bin on confirm, and the bin screen restores them. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotCleanerScreenTest {
    /** The media store: every image file in Pictures/Screenshots. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Rows follow the caller's projection by position: an id from the file index starting
            // at 1, the path, the size, the modified time in seconds, the name twice, then 10 and
            // 20. The caller's projection must therefore ask for its columns in that order.
            // Selection, arguments and sort order are ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            File[] files = new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots").listFiles();
            // listFiles returns null when the folder is missing, which here yields an empty
            // cursor.
            for (int i = 0; files != null && i < files.length; i++) {
                File f = files[i];
                // lastModified is in milliseconds; dividing by 1000 gives the seconds used by the
                // media store's date columns.
                cursor.addRow(new Object[]{String.valueOf(i + 1), f.getAbsolutePath(), f.length(), f.lastModified() / 1000, f.getName(), f.getName(), 10, 20});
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

    @Before
    public void setUp() {
        // Drops the previous test's executor so getInstance builds one bound to this test's
        // application.
        ReflectionHelpers.setStaticField(TaskExecutor.class, "instance", null);
        TaskExecutor.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Collects the bin's images through the recycleBinEmpty callback and returns the list as it
     * stands once that call returns.
     */
    private static List<RecycledImage> bin() {
        List<RecycledImage> images = new ArrayList<>();
        TaskExecutor.getInstance(RuntimeEnvironment.getApplication()).recycleBinEmpty(images::addAll);
        return images;
    }

    @Test
    public void cleanMovesScreenshotsToTheBinAndTheBinRestoresThem() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots");
        dir.mkdirs();
        File shot = new File(dir, "Screenshot_1.png");
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        File older = new File(dir, "Screenshot_0.png");
        Files.write(older.toPath(), new byte[]{4});
        // A day older, so the newer shot heads the list and is the one selected and cleaned.
        older.setLastModified(shot.lastModified() - 86_400_000L);

        ScreenshotMainActivity main = launch(route("screenshot_clean"));
        // The screen's list, newest added first.
        waitFor(() -> !main.adapter.items.isEmpty());
        assertEquals(shot.getAbsolutePath(), ((ScreenshotGroup) main.adapter.items.get(0)).images.get(0).getData());
        // Selects only the first, newest image.
        main.presenterHolder.getPresenter().setSelected(main.presenterHolder.getPresenter().getImages().subList(0, 1), true);
        waitFor(() -> main.cleanButton.isEnabled());
        main.cleanButton.performClick();
        clickDialog(main, "ConfirmCleanScreenshotDialogFragment", AlertDialog.BUTTON_POSITIVE);
        // Waits until the cleaned file leaves the folder. The older shot stays, and the bin holds
        // exactly the cleaned shot under its original path.
        waitFor(() -> !shot.exists());
        assertTrue(older.exists());
        assertEquals(1, bin().size());
        assertEquals(shot.getAbsolutePath(), bin().get(0).path);

        ((TitleBar) main.findViewById(battery.clean.master.antivirus.ora.R.id.title_bar)).buttonItems.get(0).clickListener.onClick(null);
        // The title bar's first button starts the bin screen, and next(main) launches the intent
        // it started.
        ScreenshotRecycleBinActivity recycleBin = launch(next(main));
        waitFor(() -> recycleBin.appStateHolder.getPresenter().getImages().size() == 1);
        recycleBin.appStateHolder.getPresenter().setSelected(new ArrayList<>(recycleBin.appStateHolder.getPresenter().getImages()), true);
        recycleBin.restoreButton.performClick();
        // Waits for all three signs of the restore: the file back in place, an empty bin, and the
        // screen's dataChanged flag.
        waitFor(() -> shot.exists() && bin().isEmpty() && recycleBin.dataChanged);
        recycleBin.finish();
        // Finishing the bin screen reports result code 257, while the main screen stays open.
        assertEquals(257, shadowOf(recycleBin).getResultCode());
        assertFalse(main.isFinishing());
    }

    @Test
    public void screenshotTapOpensTheViewerWhereAPageTapHidesAndShowsTheBars() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots");
        dir.mkdirs();
        Files.write(new File(dir, "Screenshot_1.png").toPath(), new byte[]{1, 2, 3});
        ScreenshotMainActivity main = launch(route("screenshot_clean"));
        waitFor(() -> main.adapter.getItemCount() > 0);
        RecyclerView list = main.findViewById(R.id.rv_screenshots);
        View tile = null;
        // Taps the first row that holds an iv_screenshot view.
        for (int i = 0; tile == null && i < main.adapter.getItemCount(); i++) {
            tile = row(list, i).findViewById(R.id.iv_screenshot);
        }
        tile.performClick();
        // Runs the pending show transaction now so the viewer dialog can be found by its tag.
        main.getSupportFragmentManager().executePendingTransactions();
        ScreenshotViewerDialog viewer = (ScreenshotViewerDialog) main.getSupportFragmentManager().findFragmentByTag("ScreenshotViewFragment");

        // The pager's first child is its inner RecyclerView, and row 0 there is the first page.
        View page = row((RecyclerView) viewer.pager.getChildAt(0), 0).findViewById(R.id.pv_screenshot);
        page.performClick();
        // The first tap on the page hides both bars, and the second tap shows them again.
        assertEquals(View.GONE, viewer.titleBar.getVisibility());
        assertEquals(View.GONE, viewer.bottomBar.getVisibility());
        page.performClick();
        assertEquals(View.VISIBLE, viewer.titleBar.getVisibility());
        assertEquals(View.VISIBLE, viewer.bottomBar.getVisibility());
    }

    @Test
    public void purgeJobDeletesOnlyExpiredScreenshots() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        File binDir = app.main.RecycleBinDirs.getScreenshotRecycleBin(context);
        binDir.mkdirs();
        File expired = new File(binDir, "old");
        File fresh = new File(binDir, "new");
        Files.write(expired.toPath(), new byte[]{1});
        Files.write(fresh.toPath(), new byte[]{2});
        long now = System.currentTimeMillis();
        // Each bin entry is keyed by file name and holds the deletion time, a newline, then the
        // original path. "old" is dated one second past KEEP_TIME, while "new" is dated now.
        context.getSharedPreferences("screenshot_recycle_bin", 0).edit()
                .putString("old", (now - RecycledImage.KEEP_TIME - 1000) + "\n/sdcard/Pictures/Screenshots/old.png")
                .putString("new", now + "\n/sdcard/Pictures/Screenshots/new.png").commit();

        // The main screen's presenter schedules the purge job.
        new ora.battery.ui.presenter.MainPresenter().attachView(new contract.MainView() {
            @Override
            public android.content.Context getContext() {
                return context;
            }
        });
        // Attaching the presenter must leave job 191112 pending for the bin-cleaning service.
        android.app.job.JobInfo job = context.getSystemService(android.app.job.JobScheduler.class).getPendingJob(191112);
        assertEquals(ora.lib.calvovia.service.CleanScreenshotRecycleBinJobIntentService.class.getName(), job.getService().getClassName());
        // Runs the job's work directly instead of waiting for the scheduler.
        Robolectric.buildService(ora.lib.calvovia.service.CleanScreenshotRecycleBinJobIntentService.class).create().get().onHandleWork(new android.content.Intent());
        // Only the expired entry goes: its file is deleted, and the bin then lists just the entry
        // keyed "new".
        waitFor(() -> !expired.exists() && bin().size() == 1);
        assertTrue(fresh.exists());
        assertEquals("new", bin().get(0).key);
    }
}
