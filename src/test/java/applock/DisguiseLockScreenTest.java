/*
 * Robolectric tests for the disguise-lock screen. The first test checks that the switch turns the
 * feature on and that the "more" popup disguises every locked app. It then checks that a row tap
 * clears or sets one app's disguise. The disguise_lock column is read straight from the database
 * through the LockManager's dao, and each change is awaited with AppLockTests.waitFor. Further
 * tests check that the list reloads after the screen is stopped and restarted, and that the help
 * guide finishes with a long press that reopens the disguise screen.
 */
package applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.robolectric.shadows.ShadowChoreographer;
import ora.lib.applock.ui.activity.DisguiseLockGuideActivity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import battery.clean.master.antivirus.ora.R;
import ora.lib.applock.ui.activity.DisguiseLockActivity;

/** The disguise switch disguises every locked app; tapping a row takes its disguise off or puts it on. */
@RunWith(RobolectricTestRunner.class)
public class DisguiseLockScreenTest {

    /**
     * Reads the disguise_lock value for one package straight from the locked_app table. The
     * package must already have a row, since the cursor is read after moveToFirst without a check.
     */
    private static int disguised(LockManager manager, String packageName) {
        try (Cursor cursor = manager.dao.dbHelper.getReadableDatabase().rawQuery(
                "SELECT disguise_lock FROM locked_app WHERE package_name = ?", new String[]{packageName})) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void switchDisguisesAllAndARowTapUndoesOrRedoesOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppLockTests.resetLockState();
        LockManager manager = LockManager.getInstance(app);
        manager.addLockedApps(Arrays.asList("com.example.chat", "com.example.photos"));

        DisguiseLockActivity first = Robolectric.buildActivity(DisguiseLockActivity.class).setup().get();
        AppLockTests.waitFor(() -> first.adapter.getItemCount() == 2);
        // The toggle starts off because nothing has turned disguise on in this test yet.
        assertFalse(first.disguiseToggle.isOn);
        first.findViewById(R.id.sw_enable).performClick();
        assertTrue(app.getSharedPreferences("app_lock", 0).getBoolean("disguise_enabled", false));

        // A second screen is built after the switch is on. The test waits for both locked apps and
        // the select-all item before using the menu.
        DisguiseLockActivity screen = Robolectric.buildActivity(DisguiseLockActivity.class).setup().get();
        AppLockTests.waitFor(() -> screen.adapter.getItemCount() == 2 && screen.selectAllItem.visible);
        ((ViewGroup) screen.findViewById(R.id.th_ll_right_buttons)).getChildAt(1).performClick();
        ViewGroup more = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        more.getChildAt(0).performClick();
        AppLockTests.waitFor(() -> disguised(manager, "com.example.chat") == 1 && disguised(manager, "com.example.photos") == 1);
        AppLockTests.waitFor(() -> screen.adapter.items.get(0).selected);
        RecyclerView rows = screen.findViewById(R.id.trv_disguise_lock);
        AppLockTests.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        // The test captures whichever package the first row holds, since it does not fix the order
        // of the list.
        String undone = screen.adapter.items.get(0).packageName;
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row is looked up again after the tap, because the adapter may rebind it when the
        // item changes.
        AppLockTests.waitFor(() -> disguised(manager, undone) == 0 && !screen.adapter.items.get(0).selected
                && rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppLockTests.waitFor(() -> disguised(manager, undone) == 1 && screen.adapter.items.get(0).selected);
    }

    @Test
    public void listReloadsWhenTheScreenComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppLockTests.resetLockState();
        LockManager manager = LockManager.getInstance(app);
        manager.addLockedApps(Arrays.asList("com.example.chat"));
        // The disguise screen is marked as already set up before it opens.
        app.getSharedPreferences("app_lock", 0).edit().putBoolean("is_disguise_lock_inited", true).commit();

        ActivityController<DisguiseLockActivity> controller = Robolectric.buildActivity(DisguiseLockActivity.class).setup();
        AppLockTests.waitFor(() -> controller.get().adapter.getItemCount() == 1);
        // This app is added after the first load, so only a reload can show it.
        manager.addLockedApps(Arrays.asList("com.example.photos"));
        // Leaving and coming back to the screen loads the locked apps again.
        controller.pause().stop().restart().start().resume();
        AppLockTests.waitFor(() -> controller.get().adapter.getItemCount() == 2);
    }

    @Test
    public void helpOpensTheGuideWhoseDemoEndsWithALongPress() {
        Application app = RuntimeEnvironment.getApplication();
        // With the choreographer paused, frame callbacks run only when the looper clock advances,
        // so idleFor below drives the guide's demo.
        ShadowChoreographer.setPaused(true);
        DisguiseLockActivity screen = Robolectric.buildActivity(DisguiseLockActivity.class).setup().get();
        ((ViewGroup) screen.findViewById(R.id.th_ll_right_buttons)).getChildAt(0).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(DisguiseLockGuideActivity.class.getName(), intent.getComponent().getClassName());
        // This extra makes the guide start the disguise screen when it finishes.
        intent.putExtra("should_open_disguise_lock_after_done", true);
        DisguiseLockGuideActivity guide = Robolectric.buildActivity(DisguiseLockGuideActivity.class, intent).setup().get();

        guide.findViewById(R.id.btn_try).performClick();
        // Three seconds of looper time let the demo started by "try" play out before the long
        // press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        guide.findViewById(R.id.btn_ok).performLongClick();
        assertTrue(app.getSharedPreferences("app_lock", 0).getBoolean("shown_disguise_lock_guide", false));
        assertTrue(guide.isFinishing());
        assertEquals(DisguiseLockActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
