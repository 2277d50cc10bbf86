/*
 * Builds the app-lock settings screen as three ThinkList sections (main, security, advanced). Each
 * toggle item is seeded from the private "app_lock" SharedPreferences file and tagged with a
 * numeric id. Every toggle shares mToggleListener, whose b method switches on that id and saves
 * the new state through LockSettings, LockManager or a direct preferences write. onCreate must run
 * before onStart, because onStart reuses the pattern-path and random-keyboard items created there
 * and shows only the one that matches the stored lock type. A static helper and the nested
 * ChooseLockTypeDialog open the pattern or PIN setup screen in reset mode.
 */
package ora.lib.applock.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import androidx.annotation.NonNull;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleThinkItem;
import com.welvelix.common.ui.view.TitleBar;

import appservice.ServiceStarter;

import java.util.ArrayList;

import adapters.ServiceCallback;

import app.billing.ActivityActionHandler;
import logging.Logger2;

import ora.lib.applock.config.ConfigChangeController;
import ora.lib.applock.service.AppLockMonitorService;

import compat.FingerprintHelper;
import fingerprint.FingerprintSettings;
import applock.LockManager;
import lockconfig.LockSettings;

import com.welvelix.common.ui.thinklist.ThinkItem;
import com.welvelix.common.ui.thinklist.ValueThinkItem;
import com.welvelix.common.ui.thinklist.ThinkItemAdapter;

public class AppLockSettingsActivity extends BaseAppLockActivity {

    /**
     * Logger used by the static startChooseLockActivity to report an unsupported lock type.
     */
    public static final Logger2 log2 = new Logger2("AppLockSettingsActivity");

    /**
     * Kept as fields, unlike the other toggles, because onStart changes their visibility and
     * re-reads their stored state on every start.
     */
    public ToggleThinkItem mHideLockPatternPathItem;
    public ToggleThinkItem mRandomPasswordKeyboardItem;

    /**
     * Both are set in onCreate from their getInstance singletons. The toggle listener saves
     * settings through mLockSettings and starts monitoring through mMonitorHelper.
     */
    public LockSettings mLockSettings;

    public LockManager mMonitorHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applock_settings);

        mLockSettings = LockSettings.getInstance(this);
        mMonitorHelper = LockManager.getInstance(this);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.settings);
        configure.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        configure.apply();

        // The main section holds only the master switch, id 1. A missing key or null preferences
        // shows it as off.
        ArrayList<ThinkItem> lockAppsThinkList = new ArrayList<>();

        SharedPreferences enablePrefs = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        // The last constructor argument is the item id that mToggleListener.b switches on, so it
        // must match a case label there or the toggle saves nothing.
        ToggleThinkItem enableThinkItem = new ToggleThinkItem(getString(R.string.enable), this,
                enablePrefs != null && enablePrefs.getBoolean("lock_enabled", false), 1);
        enableThinkItem.setToggleButtonClickListener(mToggleListener);
        lockAppsThinkList.add(enableThinkItem);

        ThinkItemAdapter lockAppsAdapter = new ThinkItemAdapter(lockAppsThinkList);
        ((ThinkList) findViewById(R.id.tl_main)).setAdapter(lockAppsAdapter);


        // Security rows use ids 101–105. Rows 101 and 104 are tap-only value items and never reach
        // the toggle listener.
        ArrayList<ThinkItem> securityThinkList = new ArrayList<>();

        ValueThinkItem changePasswordThinkItem = new ValueThinkItem(this, 101, getString(R.string.item_text_change_password));
        // The change-password row and the security-question row (104) share the same
        // ActivityActionHandler instance, so both taps go to one handler.
        changePasswordThinkItem.setThinkItemClickListener(mPasswordChangeClickListener);
        securityThinkList.add(changePasswordThinkItem);

        SharedPreferences patternPathPrefs = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        // Created for every lock type. onStart hides it again unless lock_type is 1.
        mHideLockPatternPathItem = new ToggleThinkItem(getString(R.string.item_text_hidden_lock_pattern_path),
                this,
                patternPathPrefs != null && patternPathPrefs.getBoolean("hide_pattern_path_enabled", false), 102);
        mHideLockPatternPathItem.setComment(getString(R.string.item_comment_hidden_lock_pattern_path));
        mHideLockPatternPathItem.setToggleButtonClickListener(mToggleListener);
        securityThinkList.add(mHideLockPatternPathItem);

        SharedPreferences randomKeyboardPrefs = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        // Created for every lock type. onStart hides it again unless lock_type is 2.
        mRandomPasswordKeyboardItem = new ToggleThinkItem(getString(R.string.item_text_random_password_keyboard), this,
                randomKeyboardPrefs != null && randomKeyboardPrefs.getBoolean("random_password_keyboard_enabled", false), 103);
        mRandomPasswordKeyboardItem.setComment(getString(R.string.item_comment_random_password_keyboard));
        mRandomPasswordKeyboardItem.setToggleButtonClickListener(mToggleListener);
        securityThinkList.add(mRandomPasswordKeyboardItem);


        ValueThinkItem securityQuestionValueThinkItem = new ValueThinkItem(this, 104, getString(R.string.item_text_security_question));
        securityQuestionValueThinkItem.setThinkItemClickListener(mPasswordChangeClickListener);
        securityThinkList.add(securityQuestionValueThinkItem);

        // The fingerprint helper from the LockManager singleton supplies the context used for both
        // FingerprintManager lookups below.
        FingerprintSettings fingerprintSettings = LockManager.getInstance(this).fingerprintSettings;
        FingerprintHelper fingerprintHelper = fingerprintSettings.fingerprintHelper;

        // The fingerprint item is only offered when the hardware is present and fingerprints are enrolled
        boolean hardwareDetected;
        // Any exception from the hardware probe is logged and treated as "no hardware", so the
        // screen still opens, just without the fingerprint row.
        try {
            FingerprintManager manager = FingerprintHelper.ManagerApi.getFingerprintManager(fingerprintHelper.context);
            hardwareDetected = manager != null && FingerprintHelper.ManagerApi.isHardwareDetected(manager);
        } catch (Exception e) {
            FingerprintSettings.LOG.error(null, e);
            hardwareDetected = false;
        }

        if (hardwareDetected) {
            // The manager is looked up again for the enrolment check. With hardware present but no
            // fingerprints enrolled, row 105 is still left out.
            FingerprintManager manager = FingerprintHelper.ManagerApi.getFingerprintManager(fingerprintHelper.context);
            if (manager != null && FingerprintHelper.ManagerApi.hasEnrolledFingerprints(manager)) {
                SharedPreferences fingerprintPrefs = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                ToggleThinkItem fingerprintUnlockItem = new ToggleThinkItem(getString(R.string.item_text_fingerprint_unlock),
                        this,
                        fingerprintPrefs != null && fingerprintPrefs.getBoolean("fingerprint_unlock_enabled", false), 105);
                fingerprintUnlockItem.setToggleButtonClickListener(mToggleListener);
                securityThinkList.add(fingerprintUnlockItem);
            }
        }

        ThinkItemAdapter securityAdapter = new ThinkItemAdapter(securityThinkList);
        ((ThinkList) findViewById(R.id.tl_security)).setAdapter(securityAdapter);


        // Advanced rows use ids 201–203.
        ArrayList<ThinkItem> advancedThinkList = new ArrayList<>();

        SharedPreferences delayLockPrefs = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        ToggleThinkItem delayLockSwitchItem = new ToggleThinkItem(
                getString(R.string.item_text_delay_lock), this,
                delayLockPrefs != null && delayLockPrefs.getBoolean("delay_lock_enabled", false), 201);
        delayLockSwitchItem.setComment(getString(R.string.item_comment_delay_lock));
        delayLockSwitchItem.setToggleButtonClickListener(mToggleListener);
        advancedThinkList.add(delayLockSwitchItem);

        SharedPreferences lockNewAppPrefs = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        // This toggle and the vibration toggle default to on, both when the key is missing and
        // when preferences are null (the "== null ||" form). The other toggles default to off.
        ToggleThinkItem lockNewAppSwitchItem = new ToggleThinkItem(
                getString(R.string.item_text_lock_new_app_tip), this,
                lockNewAppPrefs == null || lockNewAppPrefs.getBoolean("lock_new_apps_hint_enabled", true), 202);
        lockNewAppSwitchItem.setToggleButtonClickListener(mToggleListener);
        advancedThinkList.add(lockNewAppSwitchItem);


        // The vibration row (203) is added only when the device reports a vibrator, so this
        // section has either two or three rows.
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            SharedPreferences vibrationPrefs = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
            ToggleThinkItem vibrationFeedbackItem = new ToggleThinkItem(
                    getString(R.string.item_text_vibration_feedback), this,
                    vibrationPrefs == null || vibrationPrefs.getBoolean("vibration_feedback_enabled", true), 203);
            vibrationFeedbackItem.setToggleButtonClickListener(mToggleListener);
            advancedThinkList.add(vibrationFeedbackItem);
        }

        ThinkItemAdapter advancedAdapter = new ThinkItemAdapter(advancedThinkList);
        ((ThinkList) findViewById(R.id.tl_advanced)).setAdapter(advancedAdapter);
    }

    /**
     * Re-reads lock_type (default 1) each time the screen becomes visible. For 1, the hide-pattern
     * row shows and the keyboard row is hidden. For 2, the reverse happens. Any other value leaves
     * both rows as onCreate created them, that is, both visible.
     */
    @Override
    public final void onStart() {
        super.onStart();

        SharedPreferences prefs = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        int lockType = prefs == null ? 1 : prefs.getInt("lock_type", 1);

        if (lockType == 1) {
            // Pattern lock
            mHideLockPatternPathItem.setVisibility(View.VISIBLE);
            SharedPreferences patternPathPrefs = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
            // The switch is reset from preferences here as well as in onCreate, so it reflects any
            // value written while another screen was on top.
            mHideLockPatternPathItem.setToggleButtonStatus(patternPathPrefs != null
                    && patternPathPrefs.getBoolean("hide_pattern_path_enabled", false));

            mRandomPasswordKeyboardItem.setVisibility(View.GONE);
        } else if (lockType == 2) {
            // PIN lock
            mHideLockPatternPathItem.setVisibility(View.GONE);

            mRandomPasswordKeyboardItem.setVisibility(View.VISIBLE);
            SharedPreferences randomKeyboardPrefs = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
            mRandomPasswordKeyboardItem.setToggleButtonStatus(randomKeyboardPrefs != null
                    && randomKeyboardPrefs.getBoolean("random_password_keyboard_enabled", false));
        }
    }

    /**
     * Single listener shared by every toggle. onToggleClick returns true for every id without
     * inspecting it, and b then saves the new state.
     */
    public final ToggleThinkItem.ToggleButtonClickListener mToggleListener = new ToggleThinkItem.ToggleButtonClickListener() {
        @Override
        public boolean onToggleClick(int itemId, boolean isOn) {
            return true;
        }

        @Override
        public void b(int itemId, boolean isOn) {
            switch (itemId) {
                case 1:
                    // Turning the master switch on stores the flag and starts monitoring. Turning
                    // it off stores the flag and sends an intent with action "stop_monitor" to
                    // AppLockMonitorService through ServiceStarter, using the LockManager's
                    // context.
                    LockManager.getInstance(AppLockSettingsActivity.this).setLockEnabled(isOn);
                    if (isOn) {
                        mMonitorHelper.startMonitor();
                    } else {
                        Context context = mMonitorHelper.context;
                        Intent intent = new Intent(context, AppLockMonitorService.class);
                        intent.setAction("stop_monitor");
                        ServiceStarter.get(context).start(intent, false, false, new ServiceCallback());
                    }

                    break;
                case 102:
                    mLockSettings.setHidePatternPathEnabled(isOn);

                    break;
                case 103:
                    mLockSettings.setRandomPasswordKeyboardEnabled(isOn);

                    break;
                case 105: {
                    // Fingerprint (105) and vibration (203) write their preference directly
                    // through the LockSettings context and then call
                    // ConfigChangeController.notifyConfigChanged. If no editor is obtained, both
                    // the write and the notification are skipped.
                    Context context = mLockSettings.context;
                    SharedPreferences prefs = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
                    if (editor != null) {
                        editor.putBoolean("fingerprint_unlock_enabled", isOn);
                        editor.apply();
                        ConfigChangeController.notifyConfigChanged(7, context);
                    }

                    break;
                }
                case 201:
                    mLockSettings.setDelayLockEnabled(isOn);

                    break;
                case 202: {
                    // The new-app hint writes through the activity's own preferences and sends no
                    // config-change notification.
                    SharedPreferences prefs = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
                    if (editor != null) {
                        editor.putBoolean("lock_new_apps_hint_enabled", isOn);
                        editor.apply();
                    }

                    break;
                }
                case 203: {
                    Context context = mLockSettings.context;
                    SharedPreferences prefs = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
                    if (editor != null) {
                        editor.putBoolean("vibration_feedback_enabled", isOn);
                        editor.apply();
                        ConfigChangeController.notifyConfigChanged(15, context);
                    }

                    break;
                }
            }
        }
    };

    /**
     * Click handler for the change-password and security-question rows, built with this activity
     * and the code 6.
     */
    public final ActivityActionHandler mPasswordChangeClickListener = new ActivityActionHandler(this, 6);

    /**
     * Opens the setup screen with "to_reset" set to true. lockType 1 opens
     * ChooseLockPatternActivity and 2 opens ChooseLockPinActivity. Any other value, e.g. 3, only
     * logs "Unexpected lockType: 3" and starts nothing.
     */
    public static void startChooseLockActivity(AppLockSettingsActivity activity, int lockType) {
        if (lockType == 1) {
            Intent intent = new Intent(activity, ChooseLockPatternActivity.class);
            intent.putExtra("to_reset", true);
            activity.startActivity(intent);
        } else if (lockType == 2) {
            Intent intent = new Intent(activity, ChooseLockPinActivity.class);
            intent.putExtra("to_reset", true);
            activity.startActivity(intent);
        } else {
            String error = "Unexpected lockType: " + lockType;
            log2.error(error, null);
        }
    }

    /**
     * Dialog offering a pattern choice (lock type 1) and a PIN choice (lock type 2), both routed
     * through startChooseLockActivity.
     */
    public static class ChooseLockTypeDialog extends ThinkDialogFragment.ActivityDialogFragment<AppLockSettingsActivity> {
        public static final int NONE = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            View view = View.inflate(getContext(), R.layout.dialog_choose_applock_type, null);

            view.findViewById(R.id.v_pattern).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, allowing state loss, so the dismissal does not throw if the
                    // activity has already saved its instance state.
                    dismissAllowingStateLoss();
                    // getActivity returns null once the fragment is detached, so the setup screen
                    // is launched only while an activity is still attached.
                    AppLockSettingsActivity activity = (AppLockSettingsActivity) getActivity();
                    if (activity != null) {
                        AppLockSettingsActivity.startChooseLockActivity(activity, 1);
                    }
                }
            });

            view.findViewById(R.id.v_pin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                    AppLockSettingsActivity activity = (AppLockSettingsActivity) getActivity();
                    if (activity != null) {
                        AppLockSettingsActivity.startChooseLockActivity(activity, 2);
                    }

                }
            });

            // The inflated layout with both choices becomes the dialog's custom view under the
            // choose-lock-type title.
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.dialog_title_choose_lock_type);
            builder.customView = view;
            return builder.create();
        }
    }
}
