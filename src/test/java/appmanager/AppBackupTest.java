package appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import ora.lib.appmanager.ui.activity.AppBackupManagerActivity;
import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.appmanager.ui.presenter.AppBackupManagerPresenter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import ui.listeners.DeleteClickListener;

@RunWith(RobolectricTestRunner.class)
public class AppBackupTest {

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void backupCopiesTheApkTheBackupScreenListsItAndDeleteRemovesTheFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        File source = new File(app.getCacheDir(), "beta.apk");
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write("APK-BYTES".getBytes());
        }
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.beta";
        info.versionName = "1.2";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.example.beta";
        info.applicationInfo.nonLocalizedLabel = "Beta";
        info.applicationInfo.sourceDir = source.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);

        AppManagerActivity manager = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        manager.presenterDelegate.getPresenter().backupApp("com.example.beta");
        File copy = new File(AppBackupManagerPresenter.getBackupDir(), "com.example.beta-1.2.apk");
        waitFor(copy::exists);
        assertEquals("APK-BYTES", new String(Files.readAllBytes(copy.toPath())));

        AppBackupManagerActivity backups = Robolectric.buildActivity(AppBackupManagerActivity.class).setup().get();
        waitFor(() -> backups.adapter.getItemCount() == 4);
        assertEquals(4, backups.adapter.getItemCount());
        assertTrue(backups.emptyView.getVisibility() != android.view.View.VISIBLE);

        new DeleteClickListener(1, backups, copy.getPath()).onClick(null, 0);
        waitFor(() -> !copy.exists());
        assertFalse(copy.exists());
    }
}
