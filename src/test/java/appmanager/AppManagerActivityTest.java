/*
 * Lists installed apps on two tabs and checks their order and search under Robolectric. Tab 0 is
 * ordered by label and tab 1 by install time, newest first, and a search narrows the list to
 * matching labels. The second test opens the screen through FeatureRouter. It uses the action
 * sheet of a row to launch and to uninstall, and backs up two checked apps after a confirm dialog.
 * The static helpers install and labels are also used by AppBackupTest. Loading is asynchronous,
 * so each test polls the adapters while running the main looper before it asserts.
 */
package appmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.main.FeatureRouter;
import applist.AppListAdapter;
import battery.clean.master.antivirus.ora.R;
import appmodel.AppInfo;
import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.appmanager.ui.presenter.AppBackupManagerPresenter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {

    /**
     * Registers a package at version 1.0 with the given first-install time in Robolectric's
     * package manager. Its APK in the cache dir contains the package name as bytes, so a backup
     * copy can be checked by reading that name back. Installing the same package again overwrites
     * the APK file.
     */
    static void install(Application app, String pkg, String label, long installTime) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.firstInstallTime = installTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        File apk = new File(app.getCacheDir(), pkg + ".apk");
        Files.write(apk.toPath(), pkg.getBytes());
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Reads the adapter's shownApps in order, so the list reflects sorting and search exactly as
     * displayed.
     */
    static List<String> labels(AppListAdapter adapter) {
        List<String> labels = new ArrayList<>();
        for (AppInfo app : adapter.shownApps) {
            labels.add(app.label);
        }
        return labels;
    }

    /**
     * Install times are 1000 for Beta, 3000 for Alpha and 2000 for Gamma, so the label order and
     * the time order differ.
     */
    @Test
    public void eachTabSortsByItsKeyAndSearchNarrowsTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.beta", "Beta", 1000L);
        install(app, "com.example.alpha", "Alpha", 3000L);
        install(app, "com.example.gamma", "Gamma", 2000L);

        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        // Tab 1's fragment may still be null, so the loop checks for it before reading its
        // adapter. The loop stops after about 3 s without failing, and the asserts below decide
        // the result.
        for (int i = 0; i < 300 && (activity.pagerAdapter.getFragment(1) == null
                || activity.pagerAdapter.getFragment(1).appAdapter.getItemCount() < 3); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Tab 0 expects A to Z by label: Alpha, Beta, Gamma. Tab 1 expects install time newest
        // first: Alpha at 3000, Gamma at 2000, Beta at 1000.
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), labels(activity.pagerAdapter.getFragment(0).appAdapter));
        assertEquals(Arrays.asList("Alpha", "Gamma", "Beta"), labels(activity.pagerAdapter.getFragment(1).appAdapter));

        // The query "amm" is contained only in "Gamma", so tab 0 is expected to shrink to one row.
        // The filter result arrives later, hence the polling.
        AppManagerActivity.filterApps(activity, "amm");
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 300 && activity.pagerAdapter.getFragment(0).appAdapter.getItemCount() != 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("Gamma"), labels(activity.pagerAdapter.getFragment(0).appAdapter));
    }

    /**
     * The list is measured and laid out at 1080x1920 so its children exist. getChildAt counts
     * visible children, which match adapter positions only while the list is scrolled to the top.
     */
    private static View row(AppManagerActivity activity, int index) {
        RecyclerView list = activity.pagerAdapter.getFragment(0).getView().findViewById(R.id.rv_apps_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(index);
    }

    /**
     * Clicking a row and idling lets the dialog fragment tagged AppActionsDialogFragment show
     * before its dialog is returned.
     */
    private static Dialog sheet(AppManagerActivity activity, int index) {
        row(activity, index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AppActionsDialogFragment")).getDialog();
    }

    @Test
    public void sheetLaunchesAndUninstallsAndCheckedAppsAreBackedUpTogether() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As in AppBackupTest, this adds an external dir and allows all-files access so backups
        // have a place to be written.
        ShadowEnvironment.addExternalDir("sdcard");
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        install(app, "com.example.alpha", "Alpha", 1000L);
        install(app, "com.example.beta", "Beta", 2000L);
        // Alpha gets a MAIN/LAUNCHER activity, so the sheet's launch row has a component to start,
        // and the test expects exactly that component.
        ComponentName main = new ComponentName("com.example.alpha", "com.example.alpha.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main,
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});

        // The screen is reached through FeatureRouter with the key "app_manager" from a plain
        // activity, and the intent that activity started is used to build AppManagerActivity.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FeatureRouter.routeFeature(home, "app_manager", null);
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The wait ends when tab 0's fragment exists with at least 2 apps, or after about 3 s.
        for (int i = 0; i < 300 && (activity.pagerAdapter.getFragment(0) == null
                || activity.pagerAdapter.getFragment(0).appAdapter.getItemCount() < 2); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Row 0 of tab 0 is Alpha, because tab 0 is ordered by label. Its sheet launches Alpha's
        // main activity. A second sheet's uninstall row starts ACTION_DELETE with data
        // "package:com.example.alpha".
        sheet(activity, 0).findViewById(R.id.v_launch_row).performClick();
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
        sheet(activity, 0).findViewById(R.id.v_uninstall_row).performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.alpha", uninstall.getDataString());

        ((CheckBox) row(activity, 0).findViewById(R.id.cb_select)).setChecked(true);
        ((CheckBox) row(activity, 1).findViewById(R.id.cb_select)).setChecked(true);
        // With both rows checked, the backup button opens a dialog tagged backup_confirm_dialog.
        // Only its positive button starts the backup.
        activity.backupButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("backup_confirm_dialog");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File alpha = new File(AppBackupManagerPresenter.getBackupDir(), "com.example.alpha-1.0.apk");
        File beta = new File(AppBackupManagerPresenter.getBackupDir(), "com.example.beta-1.0.apk");
        // The wait needs both files to exist and be non-empty. Beta's copy must hold the bytes
        // install wrote, its package name.
        AppBackupTest.waitFor(() -> alpha.exists() && beta.exists() && alpha.length() > 0 && beta.length() > 0);
        assertEquals("com.example.beta", new String(Files.readAllBytes(beta.toPath())));
    }
}
