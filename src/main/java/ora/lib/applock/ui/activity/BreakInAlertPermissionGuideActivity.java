/*
 * Guides the user to turn on break-in alerts. The screen holds a PermissionHelper for its lifetime
 * and hands the Enable button and the back arrow to listener classes. openBreakInAlertList is the
 * exit once the feature is turned on. It enables break-in alerts in LockSettings, records in
 * "app_lock" preferences that this guide has been shown, opens BreakInAlertListActivity, and
 * finishes.
 */
package ora.lib.applock.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import app.listeners.BreakInGuidePermissionListener;
import app.listeners.BreakInGuideCloseListener;

import permission.PermissionHelper;

import lockconfig.LockSettings;

public class BreakInAlertPermissionGuideActivity extends BaseAppLockActivity {

    public PermissionHelper mPermissionGuide;

    public final String[] mCameraPermissions = {Manifest.permission.CAMERA};
    public boolean mPermissionRequested;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disguise_lock_permission_guide);

        // init here pairs with release in onDestroy, so the helper lives exactly as long as the
        // activity.
        mPermissionGuide = new PermissionHelper(this, R.string.title_break_in_alerts);
        mPermissionGuide.init();

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setOnBackClickListener(new BreakInGuideCloseListener(this));
        configure.setTitle(R.string.title_break_in_alerts);
        configure.apply();

        findViewById(R.id.btn_enable).setOnClickListener(new BreakInGuidePermissionListener(this));

    }

    @Override
    public final void onDestroy() {
        mPermissionGuide.release();
        super.onDestroy();
    }

    public static void openBreakInAlertList(BreakInAlertPermissionGuideActivity activity) {
        LockSettings lockSettings = LockSettings.getInstance(activity);
        lockSettings.setBreakInAlertEnabled(true);

        SharedPreferences pres = activity.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = (pres == null ? null : pres.edit());
        if (editor != null) {
            editor.putBoolean("has_shown_break_in_alert_permission_guide", true);
            editor.apply();
        }

        // The guide finishes right after starting the list, so Back from the list does not return
        // to it.
        activity.startActivity(new Intent(activity, BreakInAlertListActivity.class));
        activity.finish();
    }
}
