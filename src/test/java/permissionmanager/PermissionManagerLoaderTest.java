/*
 * Checks AppInfoProvider against a faked package manager. It lists apps with granted and requested
 * counts, groups apps under permission labels, and splits one app's permissions into groups.
 * install registers a PackageInfo whose permission names and flags are parallel arrays. The test
 * then calls the three loaders on the same provider instance.
 */
package permissionmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appinfo.AppInfoProvider;
import ora.lib.permissionmanager.model.AppPermissionViewModel;
import ora.lib.permissionmanager.model.EmptyAppPermissionViewModel;
import permissionmodel.AppPermissionInfo;
import permissionmodel.PermissionLabel;
import widget.expandable.ExpandableGroup;

/** The permission manager's loader over installed apps: granted counts, labels, one app's groups. */
@RunWith(RobolectricTestRunner.class)
public class PermissionManagerLoaderTest {

    /**
     * permissions[i] goes with flags[i]. REQUESTED_PERMISSION_GRANTED marks a permission as
     * granted, and 0 means requested but not granted.
     */
    private static void install(Application app, String pkg, String[] permissions, int[] flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.requestedPermissions = permissions;
        info.requestedPermissionsFlags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void listsGrantedCountsLabelsAndOneAppsGroups() {
        Application app = RuntimeEnvironment.getApplication();
        int granted = PackageInfo.REQUESTED_PERMISSION_GRANTED;
        // CAMERA is granted, RECORD_AUDIO is requested but not granted, and INTERNET is granted.
        install(app, "com.test.camera", new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.INTERNET"},
                new int[]{granted, 0, granted});
        // This app asks only for INTERNET.
        install(app, "com.test.plain", new String[]{"android.permission.INTERNET"}, new int[]{granted});
        AppInfoProvider provider = AppInfoProvider.getInstance(app);

        List<AppPermissionInfo> apps = provider.loadApps();
        // Only the camera app is listed. An app whose only permission is INTERNET is left out.
        assertEquals(1, apps.size());
        assertEquals("com.test.camera", apps.get(0).packageName);
        assertEquals(1, apps.get(0).grantedCount);
        // The counts leave INTERNET out: CAMERA and RECORD_AUDIO give 2 requested, of which only
        // CAMERA is granted, giving 1.
        assertEquals(2, apps.get(0).requestedCount);

        List<PermissionLabel> labels = provider.loadLabels();
        assertEquals(2, labels.size());
        // Labels come in order Camera then Microphone, each holding the camera app.
        assertEquals("Camera", labels.get(0).label);
        assertEquals(1, labels.get(0).apps.get(0).grantedCount);
        assertEquals("Microphone", labels.get(1).label);
        // Under the Microphone label the app counts 0 granted, because RECORD_AUDIO was requested
        // but not granted.
        assertEquals(0, labels.get(1).apps.get(0).grantedCount);

        List<ExpandableGroup<AppPermissionViewModel>> groups = provider.loadAppPermissions("com.test.camera");
        // Group 0 holds the sensitive permissions: CAMERA (granted) first, then RECORD_AUDIO (not
        // granted).
        List<AppPermissionViewModel> sensitive = groups.get(0).items;
        assertEquals(2, sensitive.size());
        assertTrue(sensitive.get(0).permission.granted);
        assertFalse(sensitive.get(1).permission.granted);
        // Other permissions such as INTERNET go into group 1.
        assertEquals("android.permission.INTERNET", groups.get(1).items.get(0).permission.name);
        // An app with no sensitive permission gets an EmptyAppPermissionViewModel placeholder as
        // the first item of group 0.
        assertTrue(provider.loadAppPermissions("com.test.plain").get(0).items.get(0) instanceof EmptyAppPermissionViewModel);
    }
}
