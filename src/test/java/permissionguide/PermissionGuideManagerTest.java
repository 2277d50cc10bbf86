/*
 * Checks two vendor permission helpers picked by PermissionGuideManager for a faked manufacturer:
 * HUAWEI for the floating-notification type and OPPO for type 7. Each test opens the settings
 * through the helper and then reads the started intents from newest to oldest. The guide comes
 * first and the settings screen below it second. tearDown clears the manager singleton so each
 * test builds its own helper.
 */
package permissionguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.permission.vendor.HuaweiPermissionHelper;
import app.permission.vendor.OppoPermissionHelper;

@RunWith(RobolectricTestRunner.class)
public class PermissionGuideManagerTest {
    /**
     * Writes Build.MANUFACTURER directly and drops the singleton, so getInstance() chooses the
     * helper for that brand.
     */
    private Constants helperFor(String manufacturer) {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
        ReflectionHelpers.setStaticField(PermissionGuideManager.class, "instance", null);
        return PermissionGuideManager.getInstance().getHelper();
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(PermissionGuideManager.class, "instance", null);
    }

    @Test
    public void huaweiFloatingNotificationOpensAppNotificationSettingsThenGuide() {
        // A plain Activity serves only as the context that starts the intents.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Constants helper = helperFor("HUAWEI");
        assertTrue(helper instanceof HuaweiPermissionHelper);
        // Type 13 is the floating-notification permission named in the test.
        assertTrue(helper.getSupportedPermissions().contains(13));

        helper.openPermissionSettings(activity, PermissionGuideManager.getInstance().getFeature(13));
        // The guide opens over the settings screen, so it is the most recent start.
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonGuideDialogActivity.class.getName(), guide.getComponent().getClassName());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        // The notification settings target this app's own package.
        assertEquals(activity.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void oppoTypeWithoutNamedScreenFallsBackToAppDetails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Constants helper = helperFor("OPPO");
        assertTrue(helper instanceof OppoPermissionHelper);
        // On OPPO, type 7 reports status -1 for this app.
        assertEquals(-1, PermissionGuideManager.getInstance().getFeature(7).getStatus(activity));

        // Type 7 has no named settings screen on OPPO, so the helper falls back to the app details
        // page.
        helper.openPermissionSettings(activity, PermissionGuideManager.getInstance().getFeature(7));
        Intent guide = shadowOf(activity).getNextStartedActivity();
        // The default of 0 tells an absent extra apart from guide type 4.
        assertEquals(4, guide.getIntExtra(CommonGuideDialogActivity.EXTRA_GUIDE_TYPE, 0));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // App details settings take the package as a "package:" data URI.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }
}
