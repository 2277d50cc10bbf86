/*
 * Shows a detection screen for one app flagged by realtime scanning, built from a ScanResult
 * parcelable stored under "realtime_scan_result". Both onCreate and onNewIntent go through
 * showScanResult, so a detection that arrives while the screen is open replaces the one shown.
 * Window transitions are zeroed on open and on finish so the screen appears and disappears without
 * animation. The ignore, uninstall, close and more controls each get a listener built with this
 * activity.
 */
package ora.lib.antivirus.ui.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import virusinfo.VirusDescriptionHelper;

import battery.clean.master.antivirus.ora.R;

import mvp.BaseMvpActivity;

import ui.view.ActivityView;

import commonutil.AppContext;

import logging.Logger2;

import ora.lib.common.avengine.model.ScanResult;

import ui.click.RealtimeDetectedCloseListener;
import ui.click.RealtimeDisableClickListener;

public class RealtimeVirusDetectedActivity extends BaseMvpActivity<ActivityView> {
    public static final Logger2 logger;
    public ImageView moreButton;
    /**
     * Replaced on every call to showScanResult, including with null just before the activity
     * finishes for a missing extra.
     */
    public ScanResult scanResult;

    @Override
    public final void finish() {
        super.finish();
        // Paired with the same call in onCreate so that neither opening nor closing animates.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realtime_scan_virus_detected);
        showScanResult(getIntent());
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showScanResult(intent);
    }

    /**
     * A missing intent or extra closes the screen rather than leaving views unfilled.
     */
    public final void showScanResult(Intent intent) {
        if (intent == null) {
            logger.warn("intent is null");
            finish();
            return;
        }
        ScanResult scanResult = (ScanResult) intent.getParcelableExtra("realtime_scan_result");
        this.scanResult = scanResult;
        if (scanResult == null) {
            logger.warn("scan result is null");
            finish();
            return;
        }
        moreButton = findViewById(R.id.iv_more);

        ImageView closeImageView = findViewById(com.ironsource.sdk.mediation.R.id.iv_close);

        TextView stateTextView = findViewById(R.id.tv_state);

        ImageView icon = findViewById(R.id.iv_icon);
        String packageName = scanResult.packageName;
        PackageManager packageManager = getPackageManager();
        Drawable drawable = null;
        // If the package cannot be resolved (for example, it is already uninstalled), the
        // exception is logged and the null drawable clears the icon view.
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            drawable = applicationInfo.loadIcon(packageManager);
        } catch (Exception e) {
            AppContext.logger.logException(null, e);
        }
        icon.setImageDrawable(drawable);

        TextView packageTextView = findViewById(com.ironsource.sdk.mediation.R.id.tv_app_name);
        String appName = AppContext.getAppName(this, scanResult.packageName);
        // Falls back to the raw package name when no app label is found.
        packageTextView.setText(!TextUtils.isEmpty(appName) ? appName : scanResult.packageName);

        TextView infoTextView = findViewById(R.id.tv_scan_summary);
        String virusDescription = VirusDescriptionHelper.getDescription(this, scanResult.threatName);
        // Prefers the localized description looked up by threat name and falls back to the
        // description carried in the scan result.
        infoTextView.setText(TextUtils.isEmpty(virusDescription) ? scanResult.description : virusDescription);

        String threatName = scanResult.threatName;
        // Shows the threat name when present, otherwise the generic "virus detected" text.
        if (TextUtils.isEmpty(threatName)) {
            stateTextView.setText(R.string.text_virus_detected);
        } else {
            stateTextView.setText(threatName);
        }

        TextView packageNameTextView = findViewById(R.id.tv_package_name);
        packageNameTextView.setText(scanResult.packageName);

        Button killButton = findViewById(R.id.btn_uninstall);
        TextView addIgnoreListButton = findViewById(R.id.tv_action);
        addIgnoreListButton.setText(R.string.text_add_to_ignore_list);
        addIgnoreListButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 4));
        killButton.setText(R.string.uninstall);
        killButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 5));
        closeImageView.setOnClickListener(new RealtimeDetectedCloseListener(this));
        moreButton.setOnClickListener(new RealtimeDisableClickListener(this));
    }

    static {
        logger = new Logger2("RealtimeVirusDetectedActivity");
    }
}
