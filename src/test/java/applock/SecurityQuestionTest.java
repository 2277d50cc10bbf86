/*
 * Opens the security question screen in first-setup mode under Robolectric. An empty answer must
 * be refused and a real answer saved, with the question in plain text and the answer encrypted
 * under AppLockConstants.ENCRYPTION_KEY. A later launch without the setup extra must show the
 * saved answer decrypted. The LockSettings singleton is cleared before each test so that no
 * settings object from an earlier test is reused.
 */
package applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import battery.clean.master.antivirus.ora.R;
import crypto.AesUtils;
import lockconfig.LockSettings;
import ora.lib.applock.ui.activity.SecurityQuestionActivity;

/** The first setup ends on the security question: the answer is kept encrypted and shown again decrypted. */
@RunWith(RobolectricTestRunner.class)
public class SecurityQuestionTest {
    private Application app;

    /**
     * Nulling LockSettings' static instance makes the next access build it against this test's
     * application.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(LockSettings.class, "instance", null);
    }

    @Test
    public void savingStoresTheEncryptedAnswerAndAnEmptyAnswerIsRefused() {
        // With intent_is_init_app_lock set to true, the test expects the skip view to be shown. It
        // also expects the first entry of retrieve_pwd_questions to be chosen.
        Intent intent = new Intent(app, SecurityQuestionActivity.class).putExtra("intent_is_init_app_lock", true);
        SecurityQuestionActivity activity = Robolectric.buildActivity(SecurityQuestionActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_skip).getVisibility());
        String question = ((TextView) activity.findViewById(R.id.tv_question)).getText().toString();
        assertEquals(app.getResources().getStringArray(R.array.retrieve_pwd_questions)[0], question);
        SharedPreferences prefs = app.getSharedPreferences("app_lock", Context.MODE_PRIVATE);

        // Saving with the answer field empty must leave the activity open and write no
        // encrypted_security_answer key.
        activity.findViewById(R.id.btn_save).performClick();
        assertFalse(activity.isFinishing());
        assertNull(prefs.getString("encrypted_security_answer", null));

        ((EditText) activity.findViewById(R.id.et_answer)).setText("Rex");
        // Saving "Rex" finishes the activity and stores the question text under security_question.
        // The stored answer must differ from "Rex" and decrypt back to it with AesUtils, so it is
        // held in encrypted form.
        activity.findViewById(R.id.btn_save).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(question, prefs.getString("security_question", null));
        String stored = prefs.getString("encrypted_security_answer", null);
        assertFalse("Rex".equals(stored));
        assertEquals("Rex", AesUtils.decrypt(AppLockConstants.ENCRYPTION_KEY, stored));

        // This second launch has no setup extra, so the skip view is expected to be gone, and the
        // answer field is expected to be filled with the decrypted answer.
        SecurityQuestionActivity again = Robolectric.buildActivity(SecurityQuestionActivity.class).setup().get();
        assertEquals("Rex", ((EditText) again.findViewById(R.id.et_answer)).getText().toString());
        assertEquals(View.GONE, again.findViewById(R.id.tv_skip).getVisibility());
    }
}
