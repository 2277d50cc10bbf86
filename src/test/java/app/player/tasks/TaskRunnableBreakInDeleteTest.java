/*
 * Robolectric test of TaskRunnable kind 15, which deletes break-in alerts through
 * BreakInAlertListPresenter. Two report rows are written straight into the break_in_report table,
 * and only one of their ids is put in the selection map. The presenter gets the manager and a
 * main-looper handler by direct field assignment. After run() on the test thread, the table must
 * hold only the row that was not chosen.
 */
package app.player.tasks;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import applock.BreakInAlertManager;
import ora.lib.applock.ui.presenter.BreakInAlertListPresenter;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableBreakInDeleteTest {
    @Test
    public void kind15DeletesTheChosenAlertsOnly() {
        Application app = RuntimeEnvironment.getApplication();
        BreakInAlertManager manager = BreakInAlertManager.getInstance(app);
        // The two rows differ only by timestamp, so the surviving row can be identified by its _id
        // alone.
        long kept = insert(manager, 1000L);
        long chosen = insert(manager, 2000L);
        BreakInAlertListPresenter presenter = new BreakInAlertListPresenter();
        presenter.alertManager = manager;
        presenter.mainHandler = new Handler(Looper.getMainLooper());
        HashMap<Long, String> selected = new HashMap<>();
        // The row is chosen by its id key; the value is left null.
        selected.put(chosen, null);

        // run() is called directly, so the deletion finishes before the query below.
        new TaskRunnable(15, presenter, selected).run();

        try (Cursor cursor = manager.queryAlerts()) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(kept, cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
        }
    }

    /**
     * Inserts one break-in row through the report store's writable database and returns the new
     * row id, which the presenter selection uses. The photo path points at a file that does not
     * exist, so no image is needed.
     */
    private static long insert(BreakInAlertManager manager, long timestamp) {
        ContentValues values = new ContentValues();
        values.put("timestamp", timestamp);
        values.put("package_name", "com.example.app");
        values.put("photo_path", "/nonexistent/break_in_" + timestamp + ".jpg");
        values.put("locking_type", 1);
        values.put("wrongly_attempt_code", "1234");
        return manager.reportStore.database.getWritableDatabase().insert("break_in_report", null, values);
    }
}
