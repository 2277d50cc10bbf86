/*
 * Checks that a TaggedCallbackAdapter with tag 9, clicked with the arguments 0 and 4, sets the
 * stored pattern version code and last check time back to 0.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ora.lib.antivirus.ui.activity.AntivirusSettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class TaggedCallbackAdapterSettingsTest {
    @Test
    public void settingsItem4ResetsThePatternVersionAndCheckTime() {
        // The activity is only created, not set up; it hosts the adapter and provides the
        // preferences.
        AntivirusSettingsActivity activity = Robolectric.buildActivity(AntivirusSettingsActivity.class).get();
        SharedPreferences prefs = activity.getSharedPreferences("virus_scan", 0);
        // commit writes at once, so the values are stored before the click.
        prefs.edit().putInt("pattern_version_code", 7).putLong("last_check_virus_pattern_update_time", 123L).commit();

        new TaggedCallbackAdapter(activity, 9).onItemClick(null, 0, 4);

        // The -1 defaults make these asserts fail if the keys are removed instead of set to 0.
        assertEquals(0, prefs.getInt("pattern_version_code", -1));
        assertEquals(0L, prefs.getLong("last_check_virus_pattern_update_time", -1L));
    }
}
