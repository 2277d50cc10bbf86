/*
 * Seeds package_to_name through PackageNameDao with the app's own package and one package that is
 * not installed. It runs the job's onHandleWork directly on a built service, then reads the table
 * through PackageToNameHelper and expects only the app's own row to remain.
 */
package junkclean;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseOpenHelper;
import junkdata.PackageToNameHelper;
import junkdb.PackageNameDao;
import ora.lib.junkclean.service.CleanPackageToNameDBJobIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The clean job drops package_to_name rows of apps that are no longer installed. */
@RunWith(RobolectricTestRunner.class)
public class CleanPackageToNameDBTest {
    @Test
    public void dropsRowsOfUninstalledPackages() {
        Application app = RuntimeEnvironment.getApplication();
        PackageNameDao dao = new PackageNameDao(app);
        dao.save(app.getPackageName(), "This app");
        dao.save("com.gone.app", "Gone");

        // The job runs synchronously on the calling thread, with a null intent, rather than being
        // enqueued.
        Robolectric.buildService(CleanPackageToNameDBJobIntentService.class).create().get().onHandleWork(null);

        // The cast gives access to getReadableDatabase for the query below.
        SQLiteDatabase db = ((DatabaseOpenHelper) new PackageToNameHelper(app).dbHelper).getReadableDatabase();
        try (Cursor cursor = db.query("package_to_name", new String[]{"package_name"}, null, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(app.getPackageName(), cursor.getString(0));
        }
    }
}
