/*
 * Runs a storage-access check that ends in either a granted or a denied step. startPreparing and
 * startPermissionCheck hand their steps to checkStorageAccess, which parks them in
 * onStorageGranted and onStorageDenied. The answer comes back through onActivityResult or
 * onRequestPermissionsResult, both filtered by REQUEST_STORAGE_ACCESS, and onStorageAccessChecked
 * then runs and clears the parked step. This flow calls the empty hooks in a fixed order.
 */
package base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import mvp.BaseMvpActivity;

import tabs.TabActivityDelegate;

/**
 * MVP activity that may host a navigation drawer and a tab pager: when
 * {@link #createTabDelegate()} describes tabs, the content view comes from its layout and the
 * tabs are set up in it. A feature screen that needs storage access calls
 * {@link #startPreparing()} (granted: its prepare task starts) or {@link #startPermissionCheck()}
 * (granted: its start button is enabled and its setup done); denied, it closes. The nested
 * dialogs are the permission prompts its screens answer.
 */
public class BaseActivity<P> extends BaseMvpActivity<P> {
    public static class NotificationPermissionFragment extends ThinkDialogFragment<BaseActivity<?>> {
    }

    public static class PostNotificationPermissionDialog extends ThinkDialogFragment<BaseActivity<?>> {
    }

    public static class PromptDialogFragment extends ThinkDialogFragment<BaseActivity<?>> {
    }

    public static class SamsungNeverSleepDialogFragment extends ThinkDialogFragment<BaseActivity<?>> {
    }

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public TabActivityDelegate tabActivityDelegate;
    /**
     * Shared by the settings round trip and the permission request, so both result callbacks
     * recognise this check.
     */
    private static final int REQUEST_STORAGE_ACCESS = 0x103;
    /**
     * Set together by checkStorageAccess and cleared together by onStorageAccessChecked; a new
     * check replaces any steps still waiting.
     */
    private Runnable onStorageGranted;
    private Runnable onStorageDenied;

    /**
     * The default null leaves the content view unset here and tabActivityDelegate null.
     */
    public TabActivityDelegate.TabConfigBase createTabDelegate() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TabActivityDelegate.TabConfigBase tabConfig = createTabDelegate();
        if (tabConfig != null) {
            setContentView(tabConfig.getLayoutResId());
            tabActivityDelegate = new TabActivityDelegate(this, tabConfig);
        }
    }

    public int getTitleResId() {
        return 0;
    }

    public String getSubtitle() {
        return null;
    }

    public void onPrepareViewCreated() {
    }

    public void startPrepareTask() {
    }

    public void onPrepareTaskCancelled() {
    }

    public void onSetupDone() {
    }

    public void enableStartButton() {
    }

    public void closeActivity() {
        finish();
    }

    /**
     * onPrepareViewCreated runs before asking, so the view is up either way; when access is
     * denied, the task is reported cancelled before the activity closes.
     */
    public void startPreparing() {
        onPrepareViewCreated();
        checkStorageAccess(this::startPrepareTask, () -> {
            onPrepareTaskCancelled();
            closeActivity();
        });
    }

    public void startPermissionCheck() {
        checkStorageAccess(() -> {
            enableStartButton();
            onSetupDone();
        }, this::closeActivity);
    }

    private void checkStorageAccess(Runnable onGranted, Runnable onDenied) {
        this.onStorageGranted = onGranted;
        this.onStorageDenied = onDenied;
        // Already granted: the check resolves during this call, without a prompt.
        if (hasStorageAccess()) {
            onStorageAccessChecked();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From R, access means all-files access, which is granted on a settings screen for
            // this package; the outcome arrives in onActivityResult.
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + getPackageName())), REQUEST_STORAGE_ACCESS);
        } else {
            // Before R this is a runtime request, answered in onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_ACCESS);
        }
    }

    /**
     * Tests what the request asks for: all-files access from R, otherwise write permission.
     */
    private boolean hasStorageAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void onStorageAccessChecked() {
        // Decides by a fresh check, not by resultCode or grantResults, so both result paths share
        // one rule.
        Runnable next = hasStorageAccess() ? onStorageGranted : onStorageDenied;
        // Cleared before running, so a repeated result finds nothing to run, and a step that
        // starts another check keeps the steps that check sets.
        onStorageGranted = onStorageDenied = null;
        if (next != null) {
            next.run();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_STORAGE_ACCESS) {
            onStorageAccessChecked();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE_ACCESS) {
            onStorageAccessChecked();
        }
    }
}
