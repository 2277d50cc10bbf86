/*
 * Shows the lock screen for one package, or for the app itself when no package_name extra is
 * given, and checks entries through LockingScreenController. The stored lock type picks between a
 * pattern view and a code field with an unlock button. The disguise extra adds a fake force-stop
 * dialog over the screen. A correct entry may start a next_intent and a break-in alerts screen
 * before finishing; a wrong one clears the field and shows an error. Back finishes when a next
 * intent was given, closes the app's task when there is no package, and otherwise goes home.
 */
package ora.lib.applock.business.lockingscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import applockmodel.AppInfo;
import battery.clean.master.antivirus.ora.R;
import lockutil.LockUtils;
import ora.lib.applock.ui.activity.BaseAppLockActivity;
import ora.lib.applock.ui.view.FakeForceStopDialogListener;
import ora.lib.applock.ui.view.FakeForceStopDialogView;
import ora.lib.applock.ui.view.PatternLockViewFixed;

/**
 * The locking screen: the code is checked by LockingScreenController; Back goes home. A disguised
 * lock first shows the fake force-stop dialog over it. Unlocking the app's own screens (no package)
 * lets them through until the app goes to the background again.
 */
public class AppLockingActivity extends Activity {
    public String packageName;
    public EditText codeEditText;
    public TextView messageView;
    public FakeForceStopDialogView fakeForceStopView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this screen out of screenshots and the recent-apps thumbnail.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_app_locking);
        packageName = getIntent().getStringExtra("package_name");
        codeEditText = findViewById(R.id.et_lock_code);
        messageView = findViewById(R.id.tv_lock_message);
        findViewById(R.id.btn_unlock).setOnClickListener(v -> tryUnlock(codeEditText.getText().toString()));
        // Lock type defaults to 1, the pattern, which is the same key and default the controller
        // uses to pick which hash to check.
        if (getSharedPreferences("app_lock", MODE_PRIVATE).getInt("lock_type", 1) == 1) {
            PatternLockViewFixed patternView = findViewById(R.id.plv_pattern);
            patternView.setVisibility(View.VISIBLE);
            patternView.hidePath = getSharedPreferences("app_lock", MODE_PRIVATE).getBoolean("hide_pattern_path_enabled", false);
            patternView.listener = pattern -> {
                // Cleared before the check, so a wrong pattern leaves an empty grid for the next
                // try.
                patternView.clearPattern();
                tryUnlock(pattern);
            };
            codeEditText.setVisibility(View.GONE);
            findViewById(R.id.btn_unlock).setVisibility(View.GONE);
        }
        fakeForceStopView = findViewById(R.id.v_fake_force_stop);
        if (getIntent().getBooleanExtra("disguise", false)) {
            AppInfo app = new AppInfo(packageName);
            app.loadLabel(this);
            // Falls back to the package name when no label was loaded.
            fakeForceStopView.setAppName(app.label == null ? packageName : app.label);
            fakeForceStopView.listener = new FakeForceStopDialogListener(this);
            fakeForceStopView.setVisibility(View.VISIBLE);
        }
    }

    public void tryUnlock(String code) {
        if (LockingScreenController.getInstance(this).unlock(packageName, code)) {
            if (packageName == null) {
                // The app's own lock uses this static flag instead of a package entry.
                BaseAppLockActivity.lockCheckSuppressed = true;
            }
            Intent next = getIntent().getParcelableExtra("next_intent");
            if (next != null) {
                startActivity(next);
            }
            // Started after the next intent, so the alerts screen opens on top of it.
            if (applock.BreakInAlertManager.getInstance(this).hasNewAlerts()) {
                startActivity(new Intent(this, ora.lib.applock.ui.activity.BreakInAlertsAfterUnlockActivity.class));
            }
            finish();
        } else {
            // Only the code field is cleared; the pattern view was already cleared by its
            // listener.
            codeEditText.setText("");
            messageView.setText(R.string.msg_wrong_password);
        }
    }

    @Override
    public void onBackPressed() {
        // A next intent is checked first, so in that case Back only closes this screen, whatever
        // the package.
        if (getIntent().hasExtra("next_intent")) {
            finish();
            return;
        }
        if (packageName == null) {
            finishAffinity();
            return;
        }
        LockUtils.goToHome(this);
        finish();
    }
}
