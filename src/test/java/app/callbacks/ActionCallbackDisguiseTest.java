/*
 * Checks that ActionCallback of kind 5 on a DisguiseLockPresenter sets disguise_lock to 1 for each
 * locked app and returns how many it changed. Both cached singletons are cleared, so the lock
 * manager opens a database holding only the two apps inserted here, and SQL then reads the count
 * back.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.database.DatabaseOpenHelper;
import applock.ApplockDatabase;
import applock.LockManager;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;

@RunWith(RobolectricTestRunner.class)
public class ActionCallbackDisguiseTest {
    @Test
    public void kind5MarksEveryLockedAppDisguisedAndReturnsTheCount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(LockManager.class, "instance", null);
        ApplockDatabase.instance = null;
        DisguiseLockPresenter presenter = new DisguiseLockPresenter();
        presenter.appLockManager = LockManager.getInstance(app);
        presenter.appLockManager.dao.insertLockedApp("com.example.one");
        presenter.appLockManager.dao.insertLockedApp("com.example.two");

        // call returns Object, so the result must be an Integer: the expected 2 is boxed to
        // Integer for the Object comparison, and a Long 2 would fail.
        Object changed = new ActionCallback(presenter, 5).call();

        assertEquals(2, changed);
        try (Cursor cursor = ((DatabaseOpenHelper) presenter.appLockManager.dao.dbHelper).getReadableDatabase()
                .rawQuery("SELECT COUNT(*) FROM locked_app WHERE disguise_lock = ?", new String[]{"1"})) {
            cursor.moveToFirst();
            assertEquals(2, cursor.getInt(0));
        }
    }
}
