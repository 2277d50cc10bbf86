/*
 * Walks through the first-run set-up. The app picker has only WhatsApp ticked out of the two
 * installed apps. The pattern screen is swapped for the PIN screen, and the same PIN entered twice
 * is stored. The test then checks what was saved in the "app_lock" preferences and the
 * LockManager, and that the flow continues to the security question.
 */
package applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;

import applockmodel.LockedAppEntry;
import battery.clean.master.antivirus.ora.R;
import lockcore.PasswordStore;
import ora.lib.applock.ui.activity.InitAppLockActivity;
import ora.lib.applock.ui.activity.InitLockPatternActivity;
import ora.lib.applock.ui.activity.InitLockPinActivity;
import ora.lib.applock.ui.activity.SecurityQuestionActivity;

/** First run: the app list with the private apps ticked, then a PIN; the hash and the chosen apps are stored. */
@RunWith(RobolectricTestRunner.class)
public class FirstSetupTest {
    private Application app;

    @Before
    public void setUp() {
        // Both apps are installed with launcher activities, so both appear in the picker. Only
        // WhatsApp is ticked by default.
        app = RuntimeEnvironment.getApplication();
        AppLockTests.resetLockState();
        AppLockTests.install(app, "com.whatsapp", "WhatsApp");
        AppLockTests.install(app, "com.example.game", "Game");
    }

    @Test
    public void pickedAppsAndPinAreStored() throws InterruptedException {
        InitAppLockActivity list = Robolectric.buildActivity(InitAppLockActivity.class).setup().get();
        AppLockTests.waitFor(() -> list.adapter.items != null);
        assertEquals(2, list.adapter.items.size());
        assertEquals(1, list.adapter.selectedItems.size());
        assertEquals("com.whatsapp", list.adapter.selectedItems.iterator().next().packageName);
        Button enable = list.findViewById(R.id.btn_enable);
        // The enable button's text includes the count of ticked apps, which is 1 here.
        assertEquals(app.getString(R.string.btn_enable_applock, 1), enable.getText().toString());

        enable.performClick();
        // Enabling opens the pattern set-up first; switching the lock type then leads to the PIN
        // screen.
        Intent patternIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(InitLockPatternActivity.class.getName(), patternIntent.getComponent().getClassName());
        InitLockPatternActivity pattern = Robolectric.buildActivity(InitLockPatternActivity.class, patternIntent).setup().get();
        pattern.findViewById(R.id.tv_switch_lock_type).performClick();
        Intent pinIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(InitLockPinActivity.class.getName(), pinIntent.getComponent().getClassName());
        InitLockPinActivity pin = Robolectric.buildActivity(InitLockPinActivity.class, pinIntent).setup().get();
        // The PIN is entered once and then again to confirm it. The screen finishes
        // asynchronously, hence the wait.
        pin.onCodeEntered("2580");
        pin.onCodeEntered("2580");
        AppLockTests.waitFor(pin::isFinishing);

        Intent question = shadowOf(app).getNextStartedActivity();
        assertEquals(SecurityQuestionActivity.class.getName(), question.getComponent().getClassName());
        // The intent carries a flag marking that the security question is reached during first
        // set-up.
        assertTrue(question.getBooleanExtra("intent_is_init_app_lock", false));
        SharedPreferences prefs = app.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("inited", false));
        assertTrue(prefs.getBoolean("lock_enabled", false));
        // Setting up a PIN stores lock type 2.
        assertEquals(2, prefs.getInt("lock_type", 0));
        // Only a hash of the PIN is stored; it is checked with PasswordStore.matchesPinHash.
        assertTrue(PasswordStore.matchesPinHash("2580", prefs.getString("pin_code_hash", null)));
        HashSet<String> locked = new HashSet<>();
        for (LockedAppEntry entry : LockManager.getInstance(app).getLockedApps()) {
            locked.add(entry.packageName);
        }
        // Only the ticked app was locked; the game was listed but not chosen.
        assertEquals(java.util.Collections.singleton("com.whatsapp"), locked);
    }
}
