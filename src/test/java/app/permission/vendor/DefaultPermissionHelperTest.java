/*
 * Robolectric test checking how DefaultPermissionHelper handles permission kind 8 through a
 * PermissionItem. The item's status follows the usage-stats app op for this app's uid and package:
 * 0 while the op is ignored, 1 once it is allowed. Opening its settings starts two activities on
 * the calling activity, the usage access settings screen and a CommonGuideDialogActivity with
 * guide type 4. The helper is shared between the item and the direct openPermissionSettings call.
 */
package app.permission.vendor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import permissionmodel.PermissionItem;

@RunWith(RobolectricTestRunner.class)
public class DefaultPermissionHelperTest {
    @Test
    public void usageAccessStatusFollowsAppOpAndRequestOpensSettingsThenGuide() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DefaultPermissionHelper helper = new DefaultPermissionHelper();
        PermissionItem usage = new PermissionItem(8, helper);
        assertTrue(helper.getSupportedPermissions().contains(8));
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // Setting the mode on the shadow changes what AppOpsManager reports for this uid and
        // package, so getStatus sees the op as ignored.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertEquals(0, usage.getStatus(activity));

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertEquals(1, usage.getStatus(activity));

        helper.openPermissionSettings(activity, usage);
        // The guide is read first because getNextStartedActivity returns the most recent start,
        // which puts the settings screen underneath the guide.
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonGuideDialogActivity.class.getName(), guide.getComponent().getClassName());
        // getIntExtra returns the default 0 when the extra is missing, so this check also proves
        // the extra was set.
        assertEquals(4, guide.getIntExtra(CommonGuideDialogActivity.EXTRA_GUIDE_TYPE, 0));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());
    }
}
