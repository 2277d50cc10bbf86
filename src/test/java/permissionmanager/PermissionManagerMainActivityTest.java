/*
 * Drives the permission manager screens through Robolectric with apps installed in the shadow
 * package manager. It reaches the main screen from the "permission_manager" feature key and opens
 * the apps tab. It searches that tab, also after the screen is recreated, and clicks a
 * special-access row and one app's detail page. Loading runs off the main thread, so each step
 * polls with waitFor, which alternates short sleeps with main-looper idles until the UI state
 * appears. The shared static AppInfoProvider is cleared before installing, so the apps below are
 * loaded fresh.
 */
package permissionmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.main.FeatureRouter;
import appinfo.AppInfoProvider;
import battery.clean.master.antivirus.ora.R;
import ora.lib.permissionmanager.model.AppPermissionViewModel;
import ora.lib.permissionmanager.ui.activity.AppPermissionsActivity;
import ora.lib.permissionmanager.ui.activity.PermissionManagerMainActivity;
import permissionadapter.AppListAdapter;
import permissionui.PermissionManagerAppFragment;
import widget.expandable.ExpandableGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The permission manager opened by its feature key: apps tab with granted counts and search, a special-access row, one app's granted filter. */
@RunWith(RobolectricTestRunner.class)
public class PermissionManagerMainActivityTest {
    /**
     * Each app requests the given permission (granted), ACCESS_FINE_LOCATION (not granted) and
     * INTERNET (granted). The label is the app name that the list and the search use.
     */
    private static void install(Application app, String pkg, String label, String permission) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.requestedPermissions = new String[]{permission, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.INTERNET};
        info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED, 0, PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static void installCameraAndVoiceApps() {
        ReflectionHelpers.setStaticField(AppInfoProvider.class, "instance", null);
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.test.camera", "Snap Camera", Manifest.permission.CAMERA);
        install(app, "com.test.voice", "Voice Notes", Manifest.permission.RECORD_AUDIO);
        // Grants the package-visibility permission to the app under test.
        shadowOf(app).grantPermissions(Manifest.permission.QUERY_ALL_PACKAGES);
    }

    /**
     * Waits at most about 5 s (500 rounds of 10 ms). The sleep lets background work finish and the
     * idle delivers what it posted to the main thread. It returns silently on timeout, so the
     * assertion that follows is what fails.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void appsTabCountsSearchesAndOpensOneApp() throws Exception {
        installCameraAndVoiceApps();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The feature key starts the main screen. The test builds that screen itself from the
        // captured intent.
        FeatureRouter.routeFeature(home, "permission_manager", null);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(PermissionManagerMainActivity.class.getName(), opened.getComponent().getClassName());

        PermissionManagerMainActivity activity = Robolectric.buildActivity(PermissionManagerMainActivity.class, opened).setup().get();
        // The apps page and its adapter appear only after the pager creates the fragment and the
        // load completes.
        waitFor(() -> activity.pagerAdapter.currentFragment != null && activity.pagerAdapter.currentFragment.adapter != null);
        PermissionManagerAppFragment fragment = activity.pagerAdapter.currentFragment;
        AppListAdapter apps = fragment.adapter;
        assertEquals(2, apps.getItemCount());
        assertEquals(1, apps.shownApps.get(0).grantedCount);
        // For each app, 1 granted (its sensitive permission) out of 2 requested (that plus fine
        // location, with INTERNET not counted).
        assertEquals(2, apps.shownApps.get(0).requestedCount);

        // Filtering is asynchronous, so the test waits for the count to drop to 1.
        apps.searchFilter.filter("voice");
        waitFor(() -> apps.getItemCount() == 1);
        assertEquals("com.test.voice", apps.shownApps.get(0).packageName);
        // Clicks through the adapter's listener, which starts the detail screen for that app.
        apps.listener.onAppClick(apps.shownApps.get(0));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppPermissionsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.test.voice", detail.getStringExtra("package_name"));
    }

    @Test
    public void searchStillFiltersTheAppListAfterTheScreenIsRecreated() throws Exception {
        installCameraAndVoiceApps();
        // Built with no intent, which shows the main screen needs no extras.
        ActivityController<PermissionManagerMainActivity> controller = Robolectric.buildActivity(PermissionManagerMainActivity.class).setup();
        waitFor(() -> controller.get().pagerAdapter.currentFragment != null);
        // A rotation or language change recreates the screen; the pager restores the apps page itself.
        controller.recreate();
        PermissionManagerMainActivity activity = controller.get();
        // Fetches the restored apps page by its fragment tag, and does not rely on
        // pagerAdapter.currentFragment.
        PermissionManagerAppFragment restored = (PermissionManagerAppFragment) activity.getSupportFragmentManager().findFragmentByTag("f0");
        waitFor(() -> restored.adapter != null && restored.adapter.getItemCount() == 2);

        // Typing in the title bar search still filters the restored app list.
        activity.titleBar.buttonItems.get(0).onMenuItemClick();
        // The search text is set only after the search button opens search mode.
        activity.titleBar.setSearchText("voice");
        waitFor(() -> restored.adapter.getItemCount() == 1);
        // Repeats the wait's condition, because waitFor itself does not fail.
        assertEquals(1, restored.adapter.getItemCount());
        assertEquals("com.test.voice", restored.adapter.shownApps.get(0).packageName);
    }

    @Test
    public void specialAccessRowOpensItsSettings() throws Exception {
        PermissionManagerMainActivity activity = Robolectric.buildActivity(PermissionManagerMainActivity.class).setup().get();
        // Page 2 is the special-access list. The false argument switches pages without animation.
        activity.viewPager.setCurrentItem(2, false);
        // Waits until the list exists and has laid out at least one row.
        waitFor(() -> activity.findViewById(R.id.rv_list) != null && ((RecyclerView) activity.findViewById(R.id.rv_list)).getChildCount() > 0);
        RecyclerView rows = activity.findViewById(R.id.rv_list);
        assertNotNull(rows);
        assertEquals(6, rows.getAdapter().getItemCount());
        // Row 1 is the overlay permission, which opens that settings screen for this app.
        rows.getChildAt(1).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    @SuppressWarnings("unchecked")
    private static List<AppPermissionViewModel> items(AppPermissionsActivity activity, int group) {
        // shownGroups holds wildcard groups, so the items are cast to the view-model type.
        return (List<AppPermissionViewModel>) ((ExpandableGroup<?>) activity.adapter.shownGroups.get(group)).items;
    }

    @Test
    public void oneAppsScreenFiltersToGrantedAndOpensSettings() throws Exception {
        ReflectionHelpers.setStaticField(AppInfoProvider.class, "instance", null);
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.test.camera", "Snap Camera", Manifest.permission.CAMERA);
        shadowOf(app).grantPermissions(Manifest.permission.QUERY_ALL_PACKAGES);

        Intent intent = new Intent(app, AppPermissionsActivity.class).putExtra("app_name", "Snap Camera").putExtra("package_name", "com.test.camera");
        AppPermissionsActivity activity = Robolectric.buildActivity(AppPermissionsActivity.class, intent).setup().get();
        // The filter button turns enabled only once the app's permissions have loaded.
        waitFor(() -> activity.filterItem.enabled);
        // Before filtering, group 0 holds CAMERA and the ungranted ACCESS_FINE_LOCATION.
        assertEquals(2, items(activity, 0).size());

        // The click shows the status dialog, and the idle commits it so it can be found by tag.
        activity.filterItem.buttonListener.onTitleButtonClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment filter = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PermissionStatusDialog");
        ((AlertDialog) filter.getDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, activity.filterMode);
        // ACCESS_FINE_LOCATION drops out, leaving only the granted CAMERA.
        assertEquals(1, items(activity, 0).size());
        assertEquals(Manifest.permission.CAMERA, items(activity, 0).get(0).permission.name);
        assertTrue(items(activity, 0).get(0).permission.granted);
        // INTERNET is granted, so it stays in group 1 under the filter.
        assertEquals(Manifest.permission.INTERNET, items(activity, 1).get(0).permission.name);

        // The settings button opens this app's system details page.
        activity.findViewById(R.id.btn_setting).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.test.camera", settings.getDataString());
    }
}
