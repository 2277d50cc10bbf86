/*
 * Drives the junk-clean screens end to end under Robolectric. It uses the CleanScreens helpers to
 * create files under external storage, open the junk_clean route, launch activities and read the
 * intent each activity starts. Three tests begin at the prepare screen: it either forwards to the
 * scan screen and finishes, or, when both clean times in the junk_clean preferences are recent,
 * starts the clean screen with the no_need_to_clean_junk extra. The main scan test checks the size
 * of each section and the total, then checks which files were deleted, the stored clean time and
 * the result fragment. The other tests build the reminder screen, the dialog host screen and the
 * main presenter directly.
 */
package junkclean;

import static junkclean.CleanScreens.file;
import static junkclean.CleanScreens.launch;
import static junkclean.CleanScreens.next;
import static junkclean.CleanScreens.route;
import static junkclean.CleanScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.util.ArrayList;

import app.database.DatabaseOpenHelper;
import battery.clean.master.antivirus.ora.R;
import contract.MainView;
import junkdata.PackageToNameHelper;
import ora.battery.ui.presenter.MainPresenter;
import commonutil.Formatter;
import ora.lib.junkclean.ui.activity.CleanCommonDialogActivity;
import ora.lib.junkclean.ui.activity.CleanJunkActivity;
import ora.lib.junkclean.ui.activity.PrepareScanJunkActivity;
import ora.lib.junkclean.ui.activity.ScanJunkActivity;
import ora.lib.junkclean.ui.activity.SuggestJunkCleanActivity;
import org.junit.Test;
import rq.TaskResultFragment;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Junk clean from its feature key: the gate, the scan screen's rows and list, the clean screen, the reminder screen. */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanFlowTest {
    /**
     * Robolectric's application for the current test, used for string resources, shared
     * preferences and the package name.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers JunkScanAndCleanTest.MediaProvider under the authority media so the scan's .apk
     * lookup reaches it. It then opens the junk_clean route, checks that the prepare screen hands
     * off to the scan screen and finishes, and launches the scan screen from that intent.
     */
    private ScanJunkActivity openScan() throws Exception {
        Robolectric.setupContentProvider(JunkScanAndCleanTest.MediaProvider.class, "media");
        PrepareScanJunkActivity prepare = launch(route("junk_clean"));
        Intent scan = next(prepare);
        assertEquals(ScanJunkActivity.class.getName(), scan.getComponent().getClassName());
        assertTrue(prepare.isFinishing());
        return launch(scan);
    }

    @Test
    public void scanListsSizesAndCleansTheSelected() throws Exception {
        String pkg = app.getPackageName();
        // The files are a 4000-byte app cache under this package's Android/data folder, a
        // 3000-byte .apk in Download, 2000 bytes under another package's Android/data folder, and
        // a 500-byte photo that no section should count.
        File cache = file("Android/data/" + pkg + "/cache/img.cache", 4000);
        File apk = file("Download/old.apk", 3000);
        File residual = file("Android/data/com.uninstalled.app/files/left.dat", 2000);
        File photo = file("Pictures/photo.jpg", 500);

        ScanJunkActivity scan = openScan();
        // The scan runs off the main thread, so the test waits until the adapter holds selected
        // entries, which means the sections have been filled.
        waitFor(() -> !scan.junkAdapter.selectedEntries.isEmpty());
        assertEquals(Formatter.formatSize(1, 4000L), scan.cacheSection.sizeView.getText().toString());
        assertEquals(Formatter.formatSize(1, 3000L), scan.obsoleteApkSection.sizeView.getText().toString());
        assertEquals(Formatter.formatSize(1, 2000L), scan.residualSection.sizeView.getText().toString());
        assertEquals(3, scan.junkAdapter.selectedEntries.size());
        // The button shows the sum of the three selected sections: 4000 + 3000 + 2000 = 9000
        // bytes.
        assertEquals(app.getString(R.string.btn_junk_clean_size, Formatter.formatSize(1, 9000L)), scan.cleanButton.getText().toString());

        // App cache goes through the system screen; leave it out and clean the rest.
        scan.junkAdapter.selectedEntries.removeIf(e -> e.flag == 0);
        // Clicking clean starts the clean screen, and next returns the intent for it, which is
        // then launched.
        scan.cleanButton.performClick();
        CleanJunkActivity clean = launch(next(scan));
        waitFor(() -> clean.resultText.getVisibility() == View.VISIBLE);
        // Only the .apk and the leftover file stay selected, so the cleaned total is 3000 + 2000 =
        // 5000 bytes.
        assertEquals(app.getString(R.string.text_junk_cleaned_size, Formatter.formatSize(1, 5000L)), clean.resultText.getText().toString());
        assertFalse(apk.exists());
        assertFalse(residual.exists());
        assertTrue(cache.exists());
        assertTrue(photo.exists());
        // A finished clean writes last_clean_junk_time, the same key that recentCleanSkipsTheScan
        // sets (together with the cache time) to skip the scan.
        assertTrue(app.getSharedPreferences("junk_clean", 0).getLong("last_clean_junk_time", 0L) > 0L);

        waitFor(() -> clean.getSupportFragmentManager().findFragmentById(R.id.main) instanceof TaskResultFragment);
        // The result page shows no ad-scene id.
        TaskResultFragment result = (TaskResultFragment) clean.getSupportFragmentManager().findFragmentById(R.id.main);
        ArrayList<View> scene = new ArrayList<>();
        // Collects every view whose text equals the fragment's ad_scene argument; an empty list
        // means that id is never rendered.
        result.requireView().findViewsWithText(scene, result.requireArguments().getString("ad_scene"), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(scene.isEmpty());
    }

    @Test
    public void emptyTreeShowsNothingToClean() throws Exception {
        // With only a photo present the scan finds nothing, so the scan screen itself starts the
        // clean screen with no_need_to_clean_junk set.
        file("Pictures/photo.jpg", 500);
        ScanJunkActivity scan = openScan();
        Intent done = next(scan);
        assertTrue(done.getBooleanExtra("no_need_to_clean_junk", false));
        CleanJunkActivity clean = launch(done);
        // With that extra, the clean screen shows the already-clean message instead of a cleaned
        // size.
        assertEquals(app.getString(R.string.text_junk_is_cleaned), clean.resultText.getText().toString());
    }

    @Test
    public void recentCleanSkipsTheScan() throws Exception {
        long now = System.currentTimeMillis();
        // Both the junk and the cache clean times are set to now before the prepare screen is
        // launched.
        app.getSharedPreferences("junk_clean", 0).edit().putLong("last_clean_junk_time", now).putLong("last_clean_cache_time", now).commit();
        PrepareScanJunkActivity prepare = launch(route("junk_clean"));
        // The started intent is read from the shadow directly; it targets the clean screen, not
        // the scan screen.
        Intent done = shadowOf(prepare).getNextStartedActivity();
        assertEquals(CleanJunkActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(done.getBooleanExtra("no_need_to_clean_junk", false));
        assertTrue(prepare.isFinishing());
    }

    @Test
    public void reminderScreenShowsTheSizeAndStartsTheClean() throws Exception {
        // The route is opened first, as in the dialog test below, and the reminder screen is then
        // built directly with the size string it should show.
        route("junk_clean");
        Intent intent = new Intent(app, SuggestJunkCleanActivity.class).putExtra("junk_size_to_clean", "120 MB");
        SuggestJunkCleanActivity suggest = Robolectric.buildActivity(SuggestJunkCleanActivity.class, intent).setup().get();
        assertTrue(suggest.messageView.getText().toString().contains("120 MB"));
        suggest.findViewById(R.id.btn_clean_now).performClick();
        // Clean now restarts the flow at the prepare screen and closes the reminder.
        assertEquals(PrepareScanJunkActivity.class.getName(), shadowOf(suggest).getNextStartedActivity().getComponent().getClassName());
        assertTrue(suggest.isFinishing());
    }

    @Test
    public void mainScreenFillsThePackageNameTable() throws Exception {
        // Attaching a view to the main presenter starts its work; the view supplies only the
        // application context.
        new MainPresenter().attachView(new MainView() {
            @Override
            public Context getContext() {
                return app;
            }
        });
        // last_scan_app_name_time in the main preferences turns nonzero once that work finishes,
        // so it marks completion before the table is read.
        waitFor(() -> app.getSharedPreferences("main", 0).getLong("last_scan_app_name_time", 0L) > 0L);
        // The helper's dbHelper is cast to DatabaseOpenHelper to open the database, and exactly
        // one row must name this app's package.
        SQLiteDatabase db = ((DatabaseOpenHelper) new PackageToNameHelper(app).dbHelper).getReadableDatabase();
        try (Cursor cursor = db.query("package_to_name", new String[]{"package_name"}, "package_name = ?",
                new String[]{app.getPackageName()}, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }
    }

    @Test
    public void cleanDialogScreenShowsTheCompletedApkClean() throws Exception {
        route("junk_clean");
        CleanCommonDialogActivity host = Robolectric.buildActivity(CleanCommonDialogActivity.class,
                new Intent(app, CleanCommonDialogActivity.class).setAction("action_clean_apk")).setup().get();
        // Runs the pending fragment transactions so the dialog added during setup can be found by
        // its tag.
        host.getSupportFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("CleanCommonDialogFragment");
        TextView text = dialog.getDialog().findViewById(R.id.tv_desc);
        // The description starts as the deleting text and must change to the completed title;
        // waitFor fails the test if it never does.
        assertEquals(app.getString(R.string.deleting), text.getText().toString());
        waitFor(() -> app.getString(R.string.title_delete_apk_completely).equals(text.getText().toString()));
    }
}
