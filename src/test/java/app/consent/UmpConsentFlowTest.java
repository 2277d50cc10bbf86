package app.consent;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(1, completed[0]);
        assertEquals("NotRequired", activity.getSharedPreferences("th_ump_config", 0).getString("last_consent_status", null));
    }
}
