/*
 * Backs up installed apps' APK files to a backup folder and checks the results under Robolectric.
 * The backup screen must list the copies, and a delete must remove a copy. A second test checks
 * that backups of installed apps and removed apps appear in the list, and that their sheets start
 * a share intent and an install intent. Copying and listing happen off the test thread, so each
 * step waits with waitFor while draining the main looper. Both tests add an external storage dir
 * and set the MANAGE_EXTERNAL_STORAGE app op to allowed before any backup runs.
 */
package appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;

import battery.clean.master.antivirus.ora.R;
import ora.lib.appmanager.ui.activity.AppBackupManagerActivity;
import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.appmanager.ui.presenter.AppBackupManagerPresenter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;
import ui.listeners.DeleteClickListener;

@RunWith(RobolectricTestRunner.class)
public class AppBackupTest {

    /**
     * Polls up to 300 times. Each round sleeps 10 ms and then runs the main looper's queued tasks,
     * so background work can post its results. That gives roughly 3 s in all. It returns quietly
     * on timeout, so every caller asserts the condition afterwards.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void backupCopiesTheApkTheBackupScreenListsItAndDeleteRemovesTheFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An external dir is added and the all-files-access app op is set to allowed for this
        // app's uid, giving the backup folder a storage root and allowing storage access.
        ShadowEnvironment.addExternalDir("sdcard");
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The fake APK holds the bytes "APK-BYTES", so reading the same bytes back from the backup
        // shows the file was copied, not just created.
        File source = new File(app.getCacheDir(), "beta.apk");
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write("APK-BYTES".getBytes());
        }
        // The package is named com.example.beta with versionName 1.2. The expected backup name,
        // com.example.beta-1.2.apk, is package, dash, version and ".apk".
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.beta";
        info.versionName = "1.2";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.example.beta";
        info.applicationInfo.nonLocalizedLabel = "Beta";
        info.applicationInfo.sourceDir = source.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);

        AppManagerActivity manager = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        // The backup is started through the app manager's presenter, and the copy appears later,
        // hence the wait for the file.
        manager.presenterDelegate.getPresenter().backupApp("com.example.beta");
        File copy = new File(AppBackupManagerPresenter.getBackupDir(), "com.example.beta-1.2.apk");
        waitFor(copy::exists);
        assertEquals("APK-BYTES", new String(Files.readAllBytes(copy.toPath())));

        AppBackupManagerActivity backups = Robolectric.buildActivity(AppBackupManagerActivity.class).setup().get();
        // The adapter's count covers more rows than the single backup file, and the test waits
        // until it reports exactly 4.
        waitFor(() -> backups.adapter.getItemCount() == 4);
        assertEquals(4, backups.adapter.getItemCount());
        assertTrue(backups.emptyView.getVisibility() != android.view.View.VISIBLE);

        // A DeleteClickListener is built with 1, the activity and the copy's path, and clicked
        // with a null view. Deletion is not immediate, so the test waits until the file is gone.
        new DeleteClickListener(1, backups, copy.getPath()).onClick(null, 0);
        waitFor(() -> !copy.exists());
        assertFalse(copy.exists());
    }

    /**
     * Robolectric does not lay out the list by itself. Measuring it and laying it out at 1080x1920
     * creates the view holders, so the row at the given position can be clicked. Idling the looper
     * lets the dialog fragment tagged ApkInfoDialogFragment show before its dialog is returned.
     */
    private static Dialog sheet(AppBackupManagerActivity backups, int position) {
        backups.recyclerView.measure(0, 0);
        backups.recyclerView.layout(0, 0, 1080, 1920);
        backups.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) backups.getSupportFragmentManager().findFragmentByTag("ApkInfoDialogFragment")).getDialog();
    }

    @Test
    public void backupsOfInstalledAndRemovedAppsAreGroupedAndCanBeSharedAndInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // FileProvider keeps the roots of the first test that used it (another temp folder).
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        ShadowEnvironment.addExternalDir("sdcard");
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // These packages come from AppManagerActivityTest.install, so each has version 1.0 and an
        // APK whose bytes are its package name.
        AppManagerActivityTest.install(app, "com.example.beta", "Beta", 1000L);
        AppManagerActivityTest.install(app, "com.example.gamma", "Gamma", 2000L);
        AppManagerActivity manager = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        // Both packages are backed up in one call. The wait needs both files to be non-empty,
        // because a file can exist before its bytes are written.
        manager.presenterDelegate.getPresenter().backupApps(java.util.Arrays.asList("com.example.beta", "com.example.gamma"));
        File beta = new File(AppBackupManagerPresenter.getBackupDir(), "com.example.beta-1.0.apk");
        File gamma = new File(AppBackupManagerPresenter.getBackupDir(), "com.example.gamma-1.0.apk");
        waitFor(() -> beta.length() > 0 && gamma.length() > 0);
        // Removing gamma after its backup leaves a backup whose app is no longer installed.
        shadowOf(app.getPackageManager()).deletePackage("com.example.gamma");

        AppBackupManagerActivity backups = Robolectric.buildActivity(AppBackupManagerActivity.class).setup().get();
        // The list again reports 4 rows. As the asserts below show, beta's backup sits at position
        // 1 and gamma's at position 3.
        waitFor(() -> backups.adapter.getItemCount() == 4);
        assertEquals(4, backups.adapter.getItemCount());

        sheet(backups, 1).findViewById(R.id.v_share_apk_row).performClick();
        // The share may arrive wrapped in a chooser, so the inner intent is taken from
        // EXTRA_INTENT before its action and stream are checked.
        Intent share = shadowOf(backups).getNextStartedActivity();
        if (Intent.ACTION_CHOOSER.equals(share.getAction())) {
            share = share.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("com.example.beta-1.0.apk"));

        // Package installs are allowed first. The install row is then expected to start an intent
        // with the APK MIME type whose data points at gamma's backup.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        sheet(backups, 3).findViewById(R.id.v_install_row).performClick();
        Intent install = shadowOf(backups).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getDataString().endsWith("com.example.gamma-1.0.apk"));
    }
}
