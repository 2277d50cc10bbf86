/*
 * Checks that ConsentStatusStore.saveLastConsentStatus writes the status under last_consent_status
 * in the th_ump_config preferences, where it reads back as the same string.
 */
package app.consent;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConsentStatusStoreTest {

    @Test
    public void savedStatusIsReadBackFromTheUmpConfig() {
        Context context = RuntimeEnvironment.getApplication();
        ConsentStatusStore.saveLastConsentStatus(context, "OBTAINED");
        assertEquals("OBTAINED", context.getSharedPreferences("th_ump_config", 0)
                .getString("last_consent_status", null));
    }
}
