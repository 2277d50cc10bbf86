package applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import applock.list.AddAppLockAdapter;
import applock.list.BaseAppItem;
import applockmodel.LockedAppEntry;
import battery.clean.master.antivirus.ora.R;
import lockconfig.LockSettings;
import ora.lib.applock.ui.activity.AddAppLockActivity;
import ora.lib.applock.ui.activity.AppLockMainActivity;

/** J4: the main screen's add button opens the sectioned, searchable picker; Save locks the ticked apps. */
@RunWith(RobolectricTestRunner.class)
public class AddAppLockTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void addButtonOpensPickerWithSectionsFilterAndSaveLocksTheTickedApp() throws Exception {
        for (Class<?> c : new Class<?>[]{LockManager.class, LockSettings.class}) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
        ApplockDatabase.instance = null;
        install("com.whatsapp", "WhatsApp");
        install("com.example.game", "Game");
        install("com.example.notes", "Notes");

        AppLockMainActivity main = Robolectric.buildActivity(AppLockMainActivity.class).setup().get();
        ((ViewGroup) main.titleBar.findViewById(R.id.th_ll_right_buttons)).getChildAt(0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(AddAppLockActivity.class.getName(), opened.getComponent().getClassName());

        AddAppLockActivity add = Robolectric.buildActivity(AddAppLockActivity.class, opened).setup().get();
        AddAppLockAdapter adapter = add.adapter;
        waitFor(() -> adapter.getItemCount() == 5);
        assertEquals("WhatsApp", ((BaseAppItem) adapter.items.get(0)).apps.get(0).label);
        assertEquals(2, ((BaseAppItem) adapter.items.get(1)).apps.size());

        ((ViewGroup) add.titleBar.findViewById(R.id.th_ll_right_buttons)).getChildAt(0).performClick();
        ((EditText) add.titleBar.findViewById(R.id.th_et_search)).setText("gam");
        waitFor(() -> adapter.getItemCount() == 2);

        RecyclerView list = add.findViewById(R.id.rv_apps);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertFalse(add.saveButton.isEnabled());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(add.saveButton.isEnabled());
        add.saveButton.performClick();
        waitFor(() -> !LockManager.getInstance(app).getLockedApps().isEmpty());
        LockedAppEntry locked = LockManager.getInstance(app).getLockedApps().get(0);
        assertEquals("com.example.game", locked.packageName);
        waitFor(add::isFinishing);
    }
}
