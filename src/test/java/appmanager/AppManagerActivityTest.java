package appmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import applist.AppListAdapter;
import appmodel.AppInfo;
import ora.lib.appmanager.ui.activity.AppManagerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {

    static void install(Application app, String pkg, String label, long installTime) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.firstInstallTime = installTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    static List<String> labels(AppListAdapter adapter) {
        List<String> labels = new ArrayList<>();
        for (AppInfo app : adapter.shownApps) {
            labels.add(app.label);
        }
        return labels;
    }

    @Test
    public void eachTabSortsByItsKeyAndSearchNarrowsTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.beta", "Beta", 1000L);
        install(app, "com.example.alpha", "Alpha", 3000L);
        install(app, "com.example.gamma", "Gamma", 2000L);

        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        for (int i = 0; i < 300 && (activity.pagerAdapter.getFragment(1) == null
                || activity.pagerAdapter.getFragment(1).appAdapter.getItemCount() < 3); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), labels(activity.pagerAdapter.getFragment(0).appAdapter));
        assertEquals(Arrays.asList("Alpha", "Gamma", "Beta"), labels(activity.pagerAdapter.getFragment(1).appAdapter));

        AppManagerActivity.filterApps(activity, "amm");
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 300 && activity.pagerAdapter.getFragment(0).appAdapter.getItemCount() != 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("Gamma"), labels(activity.pagerAdapter.getFragment(0).appAdapter));
    }
}
