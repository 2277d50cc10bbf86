/*
 * Gates entry into a virus scan and chooses one of three paths in onCreate. If threats were
 * cleaned within the remote "ScanVirusInEntryInterval", it jumps to the antivirus main screen. If
 * remote config requires an agreement that is not yet accepted, it opens the agreement screen.
 * Otherwise it secures storage access and starts the preparing animation. On API 30+ that access
 * is all-files access, requested through a settings screen with request code 1433 and checked in
 * onActivityResult; older versions request read/write storage permissions at runtime. Once
 * isReadyToNavigate is true, onResume forwards to the engine-ready screen. A banner ad follows the
 * pause, resume and destroy lifecycle.
 */
package ora.lib.antivirus.ui.activity;

import android.content.Context;
import permissioncallback.StoragePermissionCallback;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.ui.view.TitleBar;

import app.callback.ActionClickListener2;
import app.callback.ActionRunnable;

import remoteconfig.AntivirusConfig;

import app.main.FeatureGate;

import permission.PermissionHelper;

import logging.Logger2;

import ora.lib.common.ui.view.ScanAnimationView;

import permissionguide.Dialogs;
import com.velvotra.core.AdsManager;

import mvp.BaseMvpActivity;

import ui.view.ActivityView;

import animation.StartScanAnimationRunnable;

public class PrepareScanVirusActivity extends BaseMvpActivity<ActivityView> {
    public static final Logger2 logger;
    /**
     * Runtime permissions requested only on the pre-API-30 path.
     */
    public static final String[] STORAGE_PERMISSIONS;
    public AdsManager.BannerAdPresenter bannerAd;
    /**
     * Read in onResume; when true and the activity is not already finishing, it opens
     * AntivirusEngineReadyActivity and finishes.
     */
    public boolean isReadyToNavigate;
    public PermissionHelper permissionManager;
    public ScanAnimationView scanAnimationView;

    /**
     * Main-looper handler that carries the delayed runnable from startScanAnimation. onDestroy
     * clears it so nothing fires on a destroyed screen.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public PrepareScanVirusActivity() {
        isReadyToNavigate = false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1433 must match the code passed when requesting all-files access. The SDK guard is
        // needed because isExternalStorageManager only exists from API 30.
        if (requestCode == 1433 && Build.VERSION.SDK_INT >= 30) {
            if (Environment.isExternalStorageManager()) {
                startScanAnimation(true);
            } else {
                logger.warn("Manager external storage permission not granted");
                // Without all-files access the scan cannot proceed, so the screen closes instead
                // of waiting.
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_scan_virus);

        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.e(R.string.title_antivirus);
        titleBarConfigure.g(new ActionClickListener2(this, 2));
        titleBarConfigure.a();

        ScanAnimationView scanAnimationView = findViewById(R.id.preparing_scan_view);
        this.scanAnimationView = scanAnimationView;
        scanAnimationView.primaryImageView.setImageResource(R.drawable.img_vector_preparing_scan_virus_01);
        scanAnimationView.secondaryImageView.setImageResource(R.drawable.img_vector_preparing_scan_virus_02);
        ((TextView) findViewById(R.id.tv_title)).setText(com.ironsource.sdk.mediation.R.string.loading);
        PermissionHelper permissionHelper = new PermissionHelper(this, R.string.title_antivirus);
        permissionManager = permissionHelper;
        // Initialised before any hasPermissions or requestPermissions call below. It is also
        // assigned before the early returns, which onDestroy relies on when it calls release.
        permissionHelper.init();

        long currentTime = System.currentTimeMillis();
        SharedPreferences antivirusPrefs = getSharedPreferences("antivirus", Context.MODE_PRIVATE);
        // Never cleaned gives 0, so the elapsed time equals the current epoch millis and the skip
        // branch is not taken.
        long lastCleanTime = antivirusPrefs == null ? 0L : antivirusPrefs.getLong("last_clean_threats_time", 0L);
        // Interval defaults to 0, which makes the skip impossible. Example: with an interval of
        // 600000 and a clean 300000 ms ago, 300000 < 600000, so the main screen opens unless
        // "always_optimize_enabled" is set.
        long scanVirusTimeInterval = AntivirusConfig.getInstance().getLong(0L, "ScanVirusInEntryInterval");
        if (currentTime - lastCleanTime < scanVirusTimeInterval) {
            SharedPreferences mainPrefs = getSharedPreferences("main", Context.MODE_PRIVATE);
            boolean scanReallyImmediately = mainPrefs != null && mainPrefs.getBoolean("always_optimize_enabled", false);
            if (!scanReallyImmediately) {
                // The return keeps the permission and banner setup from running on a screen that
                // is already finishing.
                startActivity(new Intent(this, AntivirusMainActivity.class));
                finish();
                return;
            }
        }
        SharedPreferences agreementPrefs = getSharedPreferences("antivirus", Context.MODE_PRIVATE);
        boolean agreementAgreed = agreementPrefs != null && agreementPrefs.getBoolean("antivirus_agreement_agreed", false);
        // The agreement is enforced only when remote "NeedAntivirusAgreement" is true (default
        // false) and the stored flag is still false.
        if (!agreementAgreed && AntivirusConfig.getInstance().getBoolean("app", "NeedAntivirusAgreement", false)) {
            startActivity(new Intent(this, AntivirusAgreementActivity.class));
            // bannerAd stays null on this path, which is why onPause, onResume and onDestroy
            // null-check it.
            finish();
        } else {
            if (Build.VERSION.SDK_INT >= 30) {
                if (FeatureGate.hasStorageAccess(this)) {
                    startScanAnimation(true);
                } else {
                    try {
                        // If the dialog helper throws, the catch launches the system settings
                        // intent directly with the same 1433 code. onActivityResult therefore
                        // handles both routes the same way, and both also call
                        // skipNextForegroundAd.
                        Dialogs.requestAllFilesAccess(this, 1433, true);
                        AdsManager.getInstance().getClass();
                        AdsManager.skipNextForegroundAd();
                    } catch (Exception e) {
                        logger.error(null, e);
                        startActivityForResult(new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"), 1433);
                        CommonGuideDialogActivity.showGuide(3, this);
                        AdsManager.getInstance().getClass();
                        AdsManager.skipNextForegroundAd();
                    }
                }
            } else {
                PermissionHelper permissionHelper2 = permissionManager;
                String[] strArr = STORAGE_PERMISSIONS;
                if (permissionHelper2.hasPermissions(strArr)) {
                    startScanAnimation(true);
                } else {
                    // The result arrives through the callback rather than onActivityResult, and
                    // only the 1433 path is checked there.
                    permissionManager.requestPermissions(strArr, new StoragePermissionCallback(this, 6), false);
                }
            }
            // Created on every storage branch, including while a permission request is still
            // pending.
            bannerAd = AdsManager.getInstance().createBannerAdPresenter(this, (ViewGroup) findViewById(R.id.v_banner_ad_container), "B_AntivirusPrepare", null);
        }
    }

    @Override
    public final void onDestroy() {
        permissionManager.release();
        permissionManager = null;
        // Removes the pending 8-second runnable, so it cannot act after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        scanAnimationView.getClass();
        AdsManager.BannerAdPresenter bannerAdPresenter = bannerAd;
        if (bannerAdPresenter != null) {
            bannerAdPresenter.destroy();
            bannerAd = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        AdsManager.BannerAdPresenter bannerAdPresenter = bannerAd;
        if (bannerAdPresenter != null) {
            bannerAdPresenter.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AdsManager.BannerAdPresenter bannerAdPresenter = bannerAd;
        if (bannerAdPresenter != null) {
            bannerAdPresenter.resume();
        }
        // The isFinishing check avoids starting the next screen a second time while this one is
        // already closing.
        if (isReadyToNavigate && !isFinishing()) {
            startActivity(new Intent(this, AntivirusEngineReadyActivity.class));
            finish();
        }
    }

    /**
     * With true, it posts the animation start onto the view's queue and schedules the follow-up
     * runnable 8000 ms later. With false, it just finishes. Every call shown here passes true. The
     * early return stops work from being queued on a closing screen.
     */
    public final void startScanAnimation(boolean scanAnimationFinished) {
        if (isFinishing()) {
            return;
        }
        if (scanAnimationFinished) {
            ScanAnimationView scanAnimationView = this.scanAnimationView;
            scanAnimationView.getClass();
            scanAnimationView.post(new StartScanAnimationRunnable(scanAnimationView));
            handler.postDelayed(new ActionRunnable(this, 5), 8000L);
        } else {
            finish();
        }
    }

    static {
        logger = new Logger2("PrepareScanVirusActivity");
        STORAGE_PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    }
}
