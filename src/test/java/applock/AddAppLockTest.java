/*
 * Robolectric test of adding locked apps. Three fake apps are installed after the shared lock
 * state is reset. The first title-bar button on AppLockMainActivity must start AddAppLockActivity.
 * Its adapter then fills asynchronously into grouped items, a search filter narrows them, and
 * ticking a row enables Save. Saving stores the ticked package through LockManager and finishes
 * the picker. Asynchronous steps are awaited with AppLockTests.waitFor.
 */
package applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import applock.list.AddAppLockAdapter;
import applock.list.BaseAppItem;
import applockmodel.LockedAppEntry;
import battery.clean.master.antivirus.ora.R;
import ora.lib.applock.ui.activity.AddAppLockActivity;
import ora.lib.applock.ui.activity.AppLockMainActivity;

/** J4: the main screen's add button opens the sectioned, searchable picker; Save locks the ticked apps. */
@RunWith(RobolectricTestRunner.class)
public class AddAppLockTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void addButtonOpensPickerWithSectionsFilterAndSaveLocksTheTickedApp() throws Exception {
        // LockManager and related state are shared singletons, so they are reset before installing
        // the fake apps.
        AppLockTests.resetLockState();
        AppLockTests.install(app, "com.whatsapp", "WhatsApp");
        AppLockTests.install(app, "com.example.game", "Game");
        AppLockTests.install(app, "com.example.notes", "Notes");

        AppLockMainActivity main = Robolectric.buildActivity(AppLockMainActivity.class).setup().get();
        ((ViewGroup) main.titleBar.findViewById(R.id.th_ll_right_buttons)).getChildAt(0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(AddAppLockActivity.class.getName(), opened.getComponent().getClassName());

        AddAppLockActivity add = Robolectric.buildActivity(AddAppLockActivity.class, opened).setup().get();
        AddAppLockAdapter adapter = add.adapter;
        // The adapter fills off the main thread, so the test waits for five items. The first group
        // leads with WhatsApp and the second holds the other two apps.
        AppLockTests.waitFor(() -> adapter.getItemCount() == 5);
        assertEquals("WhatsApp", ((BaseAppItem) adapter.items.get(0)).apps.get(0).label);
        assertEquals(2, ((BaseAppItem) adapter.items.get(1)).apps.size());

        ((ViewGroup) add.titleBar.findViewById(R.id.th_ll_right_buttons)).getChildAt(0).performClick();
        ((EditText) add.titleBar.findViewById(R.id.th_et_search)).setText("gam");
        AppLockTests.waitFor(() -> adapter.getItemCount() == 2);

        RecyclerView list = add.findViewById(R.id.rv_apps);
        list.measure(0, 0);
        // Measuring and laying out the RecyclerView creates the view holders that
        // findViewHolderForAdapterPosition needs.
        list.layout(0, 0, 480, 800);
        assertFalse(add.saveButton.isEnabled());
        // After filtering, position 1 is the Game row. Ticking it is what enables Save.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(add.saveButton.isEnabled());
        add.saveButton.performClick();
        // Saving writes the locked app in the background, so the test waits for the list to be
        // non-empty before reading it.
        AppLockTests.waitFor(() -> !LockManager.getInstance(app).getLockedApps().isEmpty());
        LockedAppEntry locked = LockManager.getInstance(app).getLockedApps().get(0);
        assertEquals("com.example.game", locked.packageName);
        AppLockTests.waitFor(add::isFinishing);
    }
}
