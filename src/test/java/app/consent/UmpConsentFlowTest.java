/*
 * Covers the consent step when consent is not required. handleUmp calls its completion exactly
 * once and caches "NotRequired", and the launcher screen goes through the same step and then asks
 * AdsManager to start loading.
 */
package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import com.velvotra.core.AdsManager;
import ora.lib.main.ui.activity.LandingActivity;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** With consent not required, handleUmp completes once, caches the status and its 10 s timeout never fires. */
@RunWith(RobolectricTestRunner.class)
public class UmpConsentFlowTest {
    @Test
    public void consentNotRequiredCompletesOnceAndCachesStatus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] completed = {0};
        UmpConsentHelper.handleUmp(activity, () -> completed[0]++);
        // Idling for 11 s runs past the 10 s timeout, so a second completion fired by the timeout
        // would be counted and fail the assert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(1, completed[0]);
        assertEquals("NotRequired", activity.getSharedPreferences("th_ump_config", 0).getString("last_consent_status", null));
    }

    @Test
    public void theLauncherAsksForConsentThenStartsAdLoading() {
        // Clears the cached AdsManager, so the flag read below comes from this launch only.
        ReflectionHelpers.setStaticField(AdsManager.class, "instance", null);
        Robolectric.buildActivity(LandingActivity.class).setup();
        // One second of main-looper time lets the posted consent and ad-start work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("NotRequired", RuntimeEnvironment.getApplication().getSharedPreferences("th_ump_config", 0).getString("last_consent_status", null));
        assertTrue(AdsManager.getInstance().startLoadingRequested);
    }
}
