/*
 * Checks that running the config sync removes notification_clean_config rows whose package is not
 * installed and keeps the row of the app's own package, which Robolectric reports as installed.
 */
package ora.lib.notificationclean.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import notification.store.TelsaRaDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 6-day config sync that MainPresenter enqueues drops the configs of uninstalled apps only. */
@RunWith(RobolectricTestRunner.class)
public class SyncNCConfigJobIntentServiceTest {

    @Test
    public void deletesConfigsOfUninstalledAppsOnly() {
        Application app = RuntimeEnvironment.getApplication();
        // Cleared so getInstance opens the database for this test's Application rather than
        // returning one held from another test.
        TelsaRaDatabase.instance = null;
        SQLiteDatabase db = TelsaRaDatabase.getInstance(app).getWritableDatabase();
        for (String pkg : new String[]{app.getPackageName(), "com.example.gone"}) {
            ContentValues values = new ContentValues();
            values.put("package_name", pkg);
            values.put("intercept_type", 1);
            db.insert("notification_clean_config", null, values);
        }

        SyncNCConfigJobIntentService service = Robolectric.buildService(SyncNCConfigJobIntentService.class).create().get();
        // onHandleWork runs the work on the test thread without the job queue, so the table
        // already reflects the sync when the query below runs.
        service.onHandleWork(new Intent(app, SyncNCConfigJobIntentService.class));

        try (Cursor cursor = db.query("notification_clean_config", new String[]{"package_name"}, null, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            // The survivor must be the installed package; column 0 is package_name, the only
            // projected column.
            assertEquals(app.getPackageName(), cursor.getString(0));
        }
    }
}
