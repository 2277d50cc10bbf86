/*
 * Robolectric test of what routing the "app_lock" feature key starts. With freshly reset lock
 * state, the router opens InitAppLockActivity. Once a PIN, a security question and the "inited"
 * flag are stored, it opens ConfirmLockPinActivity. There, a wrong PIN keeps the screen open and
 * the right one finishes it and opens AppLockMainActivity. The forgot-password title button leads
 * to AppLockResetPasswordActivity, where the answer is compared ignoring case. On a right answer
 * it opens ChooseLockPinActivity flagged to reset.
 */
package applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.main.FeatureRouter;
import battery.clean.master.antivirus.ora.R;
import lockconfig.LockSettings;
import lockcore.PasswordStore;
import ora.lib.applock.ui.activity.AppLockMainActivity;
import ora.lib.applock.ui.activity.AppLockResetPasswordActivity;
import ora.lib.applock.ui.activity.ChooseLockPinActivity;
import ora.lib.applock.ui.activity.ConfirmLockPinActivity;
import ora.lib.applock.ui.activity.InitAppLockActivity;

/** The "app_lock" key: the first run opens the setup; later runs ask for the old PIN, or the security answer to reset it. */
@RunWith(RobolectricTestRunner.class)
public class AppLockEntryTest {
    private Application app;
    private Activity home;

    /**
     * Each test starts from reset lock state and a new plain host activity whose started intents
     * are captured.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppLockTests.resetLockState();
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Routes the "app_lock" key from the host, checks that routing reported success, and returns
     * the activity it started.
     */
    private Intent open() {
        assertTrue(FeatureRouter.routeFeature(home, "app_lock", null));
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensTheSetup() {
        assertEquals(InitAppLockActivity.class.getName(), open().getComponent().getClassName());
    }

    @Test
    public void laterRunsNeedTheOldPinOrTheSecurityAnswer() {
        PasswordStore.savePin(app, "2580");
        LockSettings.getInstance(app).setSecurityQuestion("Pet?", "Rex");
        // commit() writes synchronously, so the router reads inited=true straight away.
        app.getSharedPreferences("app_lock", Context.MODE_PRIVATE).edit().putBoolean("inited", true).commit();

        Intent confirm = open();
        assertEquals(ConfirmLockPinActivity.class.getName(), confirm.getComponent().getClassName());
        ConfirmLockPinActivity pin = Robolectric.buildActivity(ConfirmLockPinActivity.class, confirm).setup().get();
        // Only text is set and no button is pressed, so the screen checks the PIN as it is
        // entered. A wrong code leaves it open and starts nothing.
        pin.pinEditText.setText("1111");
        assertFalse(pin.isFinishing());
        assertNull(shadowOf(pin).getNextStartedActivity());
        pin.pinEditText.setText("2580");
        assertTrue(pin.isFinishing());
        assertEquals(AppLockMainActivity.class.getName(), shadowOf(pin).getNextStartedActivity().getComponent().getClassName());

        // A fresh confirm screen is opened from a second routing, since the first one has
        // finished.
        ConfirmLockPinActivity again = Robolectric.buildActivity(ConfirmLockPinActivity.class, open()).setup().get();
        ((ViewGroup) again.findViewById(R.id.th_ll_right_buttons)).getChildAt(0).performClick();
        Intent reset = shadowOf(again).getNextStartedActivity();
        assertEquals(AppLockResetPasswordActivity.class.getName(), reset.getComponent().getClassName());
        AppLockResetPasswordActivity question = Robolectric.buildActivity(AppLockResetPasswordActivity.class, reset).setup().get();
        ((EditText) question.findViewById(R.id.et_answer)).setText("Tom");
        question.findViewById(R.id.btn_confirm).performClick();
        assertFalse(question.isFinishing());
        ((EditText) question.findViewById(R.id.et_answer)).setText("rex");
        question.findViewById(R.id.btn_confirm).performClick();
        assertTrue(question.isFinishing());
        Intent choose = shadowOf(question).getNextStartedActivity();
        assertEquals(ChooseLockPinActivity.class.getName(), choose.getComponent().getClassName());
        // The to_reset flag tells the PIN chooser that it replaces an existing PIN.
        assertTrue(choose.getBooleanExtra("to_reset", false));
    }
}
